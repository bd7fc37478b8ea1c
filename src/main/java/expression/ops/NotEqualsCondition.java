/*
 * Negates StringEqualsCondition, so true exactly when that string comparison is false.
 */
package expression.ops;

/**
 * !=、<><br/>
 * 字典序不相等判断
 */
public class NotEqualsCondition extends StringEqualsCondition {

	@Override
	public boolean test(Object leftValue, Object rightValue) {
		return !super.test(leftValue, rightValue);
	}
}
