package expression.ops;

/**
 * not in<br/>
 * 目前只能左表达式为字符串，右表达式为字符串列表，用于进行简单通配判断 <br/>
 * 不支持%abc%、%abc、abc%之外的 <br/>
 */
public class NotInCondition extends InCondition {
	@Override
	public boolean test(Object leftValue, Object rightValue) {
		// Also true when left is null or non-string, or the list is empty.
		return !super.test(leftValue, rightValue);
	}
}
