/*
 * Compares values as text. Identical references match, null counts as an empty string, and a
 * non-String left operand gives false. The right side is turned into text, so String 5 equals
 * Integer 5.
 */
package expression.ops;

/**
 * 字典序相等判断
 */
public class StringEqualsCondition extends Condition {
	@Override
	public boolean test(Object leftValue, Object rightValue) {
		// 快速判断相等
        if (leftValue == rightValue) {
            return true;
        }
        
        if (leftValue == null) {
        	leftValue = "";
        }
        if (rightValue == null) {
        	rightValue = "";
        }
        
        // 考虑不同类型先比较
        if (leftValue instanceof String) {
        	return ExpressionUtils.asString(leftValue).equals(ExpressionUtils.asString(rightValue));
        } else {
        	return false;
        }
	}
}
