/*
 * True only when the left operand is null; the right operand is ignored.
 */
package expression.ops;

/**
 * 是否为空
 */
public class IsNullCondition extends NotNullCondition {
	@Override
	public boolean test(Object leftValue, Object rightValue) {
		return !super.test(leftValue, rightValue);
	}
}
