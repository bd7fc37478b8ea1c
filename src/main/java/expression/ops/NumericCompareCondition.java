package expression.ops;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * 数字比较条件，具体的比较操作由子类实现
 */
public abstract class NumericCompareCondition extends Condition {
	@Override
	public boolean test(Object leftValue, Object rightValue) {
		Number leftNumber = ExpressionUtils.ZERO;
		
		// No null check here: a null right gives false, a null left or unparsable text converts to
		// 0. The right operand's type picks the comparison type.
		if (rightValue instanceof BigDecimal) {
			BigDecimal leftDecimal = (BigDecimal) ExpressionUtils.toNumber(leftValue, BigDecimal.class);
			BigDecimal rightDecimal = (BigDecimal) ExpressionUtils.toNumber(rightValue, BigDecimal.class);
			return compareDecimal(leftDecimal, rightDecimal);
		} else if (ExpressionUtils.isFloatingPoint(rightValue)) {
			Double leftDouble = ExpressionUtils.toNumber(leftValue, Double.class).doubleValue();
			Double rightDouble = ExpressionUtils.toNumber(rightValue, Double.class).doubleValue();
			return compareDouble(leftDouble, rightDouble);
		} else if (rightValue instanceof BigInteger) {
			BigInteger leftInteger = (BigInteger) ExpressionUtils.toNumber(leftValue, BigInteger.class);
			BigInteger rightInteger = (BigInteger) ExpressionUtils.toNumber(rightValue, BigInteger.class);
			return compareInteger(leftInteger, rightInteger);
		} else if (ExpressionUtils.isIntegral(rightValue)) {
			// Integral values compare exactly when both sides are integral, otherwise as doubles.
			if (ExpressionUtils.isIntegral(leftValue)) {
				BigInteger leftInteger = (BigInteger) ExpressionUtils.toNumber(leftValue, BigInteger.class);
				BigInteger rightInteger = (BigInteger) ExpressionUtils.toNumber(rightValue, BigInteger.class);
				return compareInteger(leftInteger, rightInteger);
			}
			Double leftDouble = ExpressionUtils.toNumber(leftValue, Double.class).doubleValue();
			Double rightDouble = ExpressionUtils.toNumber(rightValue, Double.class).doubleValue();
			return compareDouble(leftDouble, rightDouble);
		} else {
			// A non-numeric right operand, such as a String, always gives false.
			return false;
		}
	}
	
	/**
	 * 比较两个BigDecimal的大小
	 * @param leftValue 左边的值
	 * @param rightValue 右边的值
	 * @return 比较大小的结果
	 */
	public abstract boolean compareDecimal(BigDecimal leftValue, BigDecimal rightValue);
	
	/**
	 * 比较两个BigInteger的大小
	 * @param leftValue 左边的值
	 * @param rightValue 右边的值
	 * @return 比较大小的结果
	 */
	public abstract boolean compareInteger(BigInteger leftValue, BigInteger rightValue);

	/**
	 * 比较两个double的大小
	 * @param leftValue 左边的值
	 * @param rightValue 右边的值
	 * @return 比较大小的结果
	 */
	public abstract boolean compareDouble(double leftValue, double rightValue);

	/**
	 * 比较结果是否为0
	 * @param compareResult 比较结果
	 * @return true，为0，否则，false
	 */
	public boolean isZero(int compareResult) {
		// compareResult may be any compareTo result, not only -1, 0 or 1; only its sign matters.
		return compareResult == 0;
	}
	
	
	/**
	 * 比较结果是否为正数
	 * @param compareResult 比较结果
	 * @return true，为正数，否则，false
	 */
	public boolean isPositive(int compareResult) {
		return compareResult > 0;
	}
	
	/**
	 * 比较结果是否为负数
	 * @param compareResult 比较结果
	 * @return true，为负数，否则，false
	 */
	public boolean isNegative(int compareResult) {
		return compareResult < 0;
	}
}
