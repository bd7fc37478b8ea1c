/*
 * Base for binary predicates; subclasses define test on left and right operands.
 */
package expression.ops;

/**
 * 条件
 */
public abstract class Condition {
	public abstract boolean test(Object leftValue, Object rightValue);
}
