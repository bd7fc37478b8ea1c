/*
 * Implements <= on numbers. Identical references, two nulls included, pass at once and a single
 * null fails. Other pairs are converted by NumericCompareCondition according to the right
 * operand's type.
 */
package expression.ops;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * <=
 */
public class LessEqualCondition extends NumericCompareCondition {
	@Override
	public boolean test(Object leftValue, Object rightValue) {
		// 相等判断时快速判断相等
		if (leftValue == rightValue) {
			return true;
		}
		
		if (leftValue == null || rightValue == null) {
			return false;
		}
		
		return super.test(leftValue, rightValue);
	}

	@Override
	public boolean compareDecimal(BigDecimal leftValue, BigDecimal rightValue) {
		return isNegative(leftValue.compareTo(rightValue)) || isZero(leftValue.compareTo(rightValue));
	}

	@Override
	public boolean compareInteger(BigInteger leftValue, BigInteger rightValue) {
		return isNegative(leftValue.compareTo(rightValue)) || isZero(leftValue.compareTo(rightValue));
	}

	@Override
	public boolean compareDouble(double leftValue, double rightValue) {
		// NaN compares false with everything here, e.g. 1.0 <= NaN is false.
		return leftValue <= rightValue;
	}
}
