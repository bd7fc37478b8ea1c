/*
 * True when the left operand is non-null; the right operand is ignored.
 */
package expression.ops;

/**
 * 不为空判断
 */
public class NotNullCondition extends Condition {

	@Override
	public boolean test(Object leftValue, Object rightValue) {
		return leftValue != null;
	}

}
