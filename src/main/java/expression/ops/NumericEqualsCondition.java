/*
 * Tests numeric equality, choosing the comparison domain from the right operand's type in this
 * order: BigDecimal, then float or double, then BigInteger, then the integral boxes. The left side
 * is coerced through ExpressionUtils.toNumber. Any null operand, or a right operand that is not
 * numeric, gives false.
 */
package expression.ops;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * ==<br/>
 * 数字相等判断
 */
public class NumericEqualsCondition extends Condition {
	@Override
	public boolean test(Object leftValue, Object rightValue) {
		// 只要有一个为null，直接返回false
		if (leftValue == null || rightValue == null) {
			return false;
		}
		
		Number leftNumber = ExpressionUtils.ZERO;
		
		if (rightValue instanceof BigDecimal) {
			// 若为BigDecimal，先都转为BigDecimal
			BigDecimal leftDecimal = (BigDecimal) ExpressionUtils.toNumber(leftValue, BigDecimal.class);
			BigDecimal rightDecimal = (BigDecimal) ExpressionUtils.toNumber(rightValue, BigDecimal.class);
			// BigDecimal.equals also compares scale, so compareTo is used and 2.0 equals 2.00.
			return leftDecimal.compareTo(rightDecimal) == 0;
		} else if (ExpressionUtils.isFloatingPoint(rightValue)) {
			// 若为double或float，先都转为double
			double leftDouble = ExpressionUtils.toNumber(leftValue, Double.class).doubleValue();
			double rightDouble = ExpressionUtils.toNumber(rightValue, Double.class).doubleValue();
			// Left Integer 3 against right Double 3.0 becomes 3.0 == 3.0, which is true.
			return (leftDouble == rightDouble);
		} else if (rightValue instanceof BigInteger) {
			// 若为BigInteger，先都转为BigInteger
			BigInteger leftInteger = (BigInteger) ExpressionUtils.toNumber(leftValue, BigInteger.class);
			BigInteger rightInteger = (BigInteger) ExpressionUtils.toNumber(rightValue, BigInteger.class);
			// BigInteger.equals compares values, so a left Long 5 and a right BigInteger 5 match.
			return leftInteger.equals(rightInteger);
		} else if (ExpressionUtils.isIntegral(rightValue)) {
			// 若为byte、short、char、int和long类型，先都转为long
			long leftLong = ExpressionUtils.toNumber(leftValue, Long.class).longValue();
			// A left string 7 against a right Integer 7 parses to 7 and matches.
			long rightLong = ExpressionUtils.toNumber(rightValue, Long.class).longValue();
			return (leftLong == rightLong);
		} else {
			// 其他类型不做比较，直接返回false
			return false;
		}
	}
}
