/*
 * Numeric coercion helpers shared by the comparison conditions. toNumber turns any operand into a
 * requested numeric class, handing Number inputs to castNumber and strings to parseNumber. For
 * null, empty, boolean, unparsable or unsupported input it falls back to zero of that class.
 * isFloatingPoint and isIntegral classify operands so callers can pick a comparison domain, and
 * asString gives the text used for string equality.
 */
package expression.ops;

import com.alibaba.analytics.utils.Logger;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * 表达式工具类
 */
public class ExpressionUtils {
	public static final Number ZERO = Integer.valueOf(0);
	
	/**
	 * 根据目标类型进行数字类型的转换
	 * @param number 数字
	 * @param targetType 目标类型
	 * @return 转换后的数字
	 */
	public static Number castNumber(Number number, Class targetType) {
		// Primitive narrowing rules apply, so Integer 300 cast to Byte gives 44 and Double 2.7
		// cast to Integer gives 2.
		if (targetType == Byte.class || targetType == Byte.TYPE) {
			return number.byteValue();
		} else if (targetType == Short.class || targetType == Short.TYPE) {
			return number.shortValue();
		} else if (targetType == Integer.class || targetType == Integer.TYPE) {
			return number.intValue();
		} else if (targetType == Long.class || targetType == Long.TYPE) {
			return number.longValue();
		} else if (targetType == Float.class || targetType == Float.TYPE) {
			return number.floatValue();
		} else if (targetType == Double.class || targetType == Double.TYPE) {
			return number.doubleValue();
		} else if (targetType == BigInteger.class) {
			if (number instanceof BigDecimal) {
				return ((BigDecimal) number).toBigInteger();
			} else { // 默认都是整数
				// Non-BigDecimal input passes through longValue, so Double 2.7 becomes BigInteger
				// 2.
				return BigInteger.valueOf(number.longValue());
			}
		} else if (targetType == BigDecimal.class) {
			if (number instanceof BigInteger) {
				return new BigDecimal((BigInteger) number);
			} else if (isIntegral(number)) {
				return BigDecimal.valueOf(number.longValue());
			} else {
				// The shortest decimal form of the double is taken, so 0.1 stays 0.1.
				return BigDecimal.valueOf(number.doubleValue());
			}
		} else { // 默认返回int
			// Unrecognized target classes get Integer 0 rather than an instance of the requested
			// class, so callers that cast the result must pass a supported class.
			return Integer.valueOf(0);
		}
	}
	
	/**
	 * 尝试将对象转为指定的数字类型
	 * @param value 需要转换的对象
	 * @param targetType 目标数据类型
	 * @return 转后的数字类型
	 */
	public static Number toNumber(Object value, Class targetType) {
		if (value == null || "".equals(value)) {
			return castNumber(ZERO, targetType);
		} else if (value instanceof Character) {
			char ch = ((Character) value).charValue();
			// A char becomes its code unit as a short, e.g. 'A' gives 65; chars above 32767 wrap
			// to negative values.
			return castNumber(Short.valueOf((short) ch), targetType);
		} else if (value instanceof Boolean) {
			// Booleans are not treated as numbers here; true and false both map to zero.
			return castNumber(ZERO, targetType);
		} else if (value.getClass() == targetType) { // 已经是该类型
			return (Number) value;
		} else if (value instanceof Number) {
			return castNumber((Number) value, targetType);
		} else if (value instanceof String) {
			try {
				return parseNumber((String) value, targetType);
			} catch (Exception e) {
				// Parse failures, such as the text 1.5 with an Integer target, are logged and
				// yield zero.
				Logger.k("ExpressionUtils", e);
				return castNumber(ZERO, targetType);
			}
		} else {
			Logger.l("ExpressionUtils", "不支持的类型，valueClass", value.getClass().getName());
			return castNumber(0, targetType);
		}
	}
	
	/**
	 * 转为字符串
	 * @param value 对象
	 * @return 字符串
	 */
	public static String asString(Object value) {
		if (value instanceof String) {
			return (String) value;
		} else {
			try {
				// A null value throws here, and the exception is caught, so null yields an empty
				// string.
				return value.toString();
			} catch (Exception e) {
				Logger.k("ExpressionUtils", e);
				return "";
			}
		}
	}
	
	/**
	 * 判断是否为浮点数
	 * @param value 值
	 * @return 是否为浮点数
	 */
	public static boolean isFloatingPoint(Object value) {
		if (value == null) {
			return false;
		}
		
		Class clazz = value.getClass();
		// The primitive class checks cannot match an object, so in effect only Float and Double
		// instances count; BigDecimal does not.
		return (clazz == Float.class || clazz == Float.TYPE || clazz == Double.class || clazz == Double.TYPE);
	}
	
	/**
	 * 判断是否是整数
	 * @param value 值
	 * @return 是否是整数
	 */
	public static boolean isIntegral(Object value) {
		if (value == null) {
			return false;
		}
		
		Class clazz = value.getClass();
		// Character counts as integral even though it is not a Number; BigInteger is excluded, so
		// callers test it separately.
		return (clazz == Byte.class || clazz == Byte.TYPE 
			 || clazz == Short.class || clazz == Short.TYPE 
			 || clazz == Character.class || clazz == Character.TYPE
			 || clazz == Integer.class || clazz == Integer.TYPE
			 || clazz == Long.class || clazz == Long.TYPE);
	}
	
	/**
	 * 尝试将字符串解析为相应的数字
	 * @param stringValue 字符串
	 * @param targetType 目标类型
	 * @return 相应的数字
	 */
	public static Number parseNumber(String stringValue, Class targetType) {
		// 由于已知类型，直接转换即可
		if (targetType == Byte.class || targetType == Byte.TYPE) {
			// Each valueOf throws NumberFormatException for text outside the type's syntax or
			// range, e.g. 200 for Byte, and toNumber catches it.
			return Byte.valueOf(stringValue);
		} else if (targetType == Short.class || targetType == Short.TYPE) {
			return Short.valueOf(stringValue);
		} else if (targetType == Integer.class || targetType == Integer.TYPE) {
			return Integer.valueOf(stringValue);
		} else if (targetType == Long.class || targetType == Long.TYPE) {
			return Long.valueOf(stringValue);
		} else if (targetType == Float.class || targetType == Float.TYPE) {
			return Float.valueOf(stringValue);
		} else if (targetType == Double.class || targetType == Double.TYPE) {
			return Double.valueOf(stringValue);
		} else if (targetType == BigInteger.class) {
			return new BigInteger(stringValue);
		} else if (targetType == BigDecimal.class) {
			return new BigDecimal(stringValue);
		} else { // 默认返回int
			return Integer.valueOf(0);
		}
	}
}
