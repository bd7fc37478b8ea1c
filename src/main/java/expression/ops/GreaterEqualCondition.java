/*
 * Implements >= on numbers. Identical references, including two nulls, pass at once and a single
 * null fails. Other pairs go to NumericCompareCondition, which converts both operands according to
 * the right one's type and calls the matching compare method here.
 */
package expression.ops;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * >=
 */
public class GreaterEqualCondition extends NumericCompareCondition {

	@Override
	public boolean test(Object leftValue, Object rightValue) {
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
		// compareTo ignores scale, so 2.0 >= 2.00 holds.
		return isPositive(leftValue.compareTo(rightValue)) || isZero(leftValue.compareTo(rightValue));
	}

	@Override
	public boolean compareInteger(BigInteger leftValue, BigInteger rightValue) {
		return isPositive(leftValue.compareTo(rightValue)) || isZero(leftValue.compareTo(rightValue));
	}

	@Override
	public boolean compareDouble(double leftValue, double rightValue) {
		return leftValue >= rightValue;
	}
}
