/*
 * Implements > on numbers. The same reference on both sides, including two nulls, is false because
 * nothing exceeds itself, and a single null is also false. Other pairs go through
 * NumericCompareCondition's type-driven conversion to one of the compare methods below.
 */
package expression.ops;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * >
 */
public class GreaterThanCondition extends NumericCompareCondition {
	@Override
	public boolean test(Object leftValue, Object rightValue) {
        if (leftValue == rightValue) {
            return false;
        }
        
        if (leftValue == null || rightValue == null) {
        	return false;
        }
        
        return super.test(leftValue, rightValue);
	}

	@Override
	public boolean compareDecimal(BigDecimal leftValue, BigDecimal rightValue) {
		return isPositive(leftValue.compareTo(rightValue));
	}

	@Override
	public boolean compareInteger(BigInteger leftValue, BigInteger rightValue) {
		return isPositive(leftValue.compareTo(rightValue));
	}

	@Override
	public boolean compareDouble(double leftValue, double rightValue) {
		return leftValue > rightValue;
	}
}
