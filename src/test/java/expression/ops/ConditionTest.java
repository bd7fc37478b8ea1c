/*
 * Exercises the rule conditions of expression.ops, each called as test(left, right) with a field
 * value on the left and a rule value on the right. The cases pin down several behaviours. "%"
 * works only at the start or end of an In pattern. Null checks ignore the right operand. Numeric
 * comparisons parse a string on the left but give false when the right is a string. Longs above
 * 2^53 and BigDecimals compare exactly. String equality treats null as "".
 */
package expression.ops;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The expression conditions as a config or analytics rule uses them: a field value against a rule value. */
@RunWith(RobolectricTestRunner.class)
public class ConditionTest {

    @Test
    public void ruleMatchesAllItsConditions() {
        // "channel in (store%, %beta) and version >= 2.5 and userId not null"
        String channel = "store_huawei";
        Object version = "2.6";
        Object userId = "u1";
        // "store_huawei" matches "store%" by prefix. The string "2.6" is compared numerically with
        // 2.5, and userId is only checked for non-null.
        boolean matches = new InCondition().test(channel, Arrays.asList("store%", "%beta"))
                && new GreaterEqualCondition().test(version, 2.5d)
                && new NotNullCondition().test(userId, null);
        assertTrue(matches);
        // 2.6 is not below 2.5, so the opposite comparison fails.
        assertFalse(new LessThanCondition().test(version, 2.5d));
    }

    @Test
    public void inAndNotInWildcards() {
        InCondition in = new InCondition();
        // "%cd%" means contains, "%ef" ends with and "ab%" starts with. A pattern without % must
        // match the whole value, as "abcdef" does here.
        assertTrue(in.test("abcdef", Collections.singletonList("%cd%")));
        assertTrue(in.test("abcdef", Collections.singletonList("%ef")));
        assertTrue(in.test("abcdef", Collections.singletonList("ab%")));
        assertTrue(in.test("abcdef", Arrays.asList("x", "abcdef")));
        // "a%f" does not match "abcdef": a % in the middle is not taken as a wildcard.
        assertFalse(in.test("abcdef", Collections.singletonList("a%f")));
        assertFalse(in.test("abcdef", Collections.singletonList("%xy%")));
        // A null value is never in the list, not even for a lone "%".
        assertFalse(in.test(null, Collections.singletonList("%")));
        assertTrue(in.test("abc", Collections.singletonList("%"))); // a lone % matches anything
        // The Integer 12 does not match the string "12": the left is not turned into a string.
        assertFalse(in.test(12, Collections.singletonList("12")));
        // The right must be a collection. A bare string, and an empty list on the next line, both
        // give false.
        assertFalse(in.test("abc", "abc"));
        assertFalse(in.test("abc", Collections.emptyList()));

        NotInCondition notIn = new NotInCondition();
        assertFalse(notIn.test("abcdef", Collections.singletonList("ab%")));
        assertTrue(notIn.test("abcdef", Collections.singletonList("%xy")));
        // NotIn is the negation of In, including for null: null is not in any list.
        assertTrue(notIn.test(null, Collections.singletonList("%")));
    }

    @Test
    public void nullAndNotNullLookAtTheLeftOperandOnly() {
        assertTrue(new IsNullCondition().test(null, "x"));
        // An empty string is not null. Only a real null counts.
        assertFalse(new IsNullCondition().test("", null));
        assertTrue(new NotNullCondition().test("", null));
        assertFalse(new NotNullCondition().test(null, "x"));
    }

    @Test
    public void numericComparesCoerceTheLeftToTheRightsType() {
        // "10" is parsed as the number 10, so it beats 9. As strings, "10" would sort before "9".
        assertTrue(new GreaterThanCondition().test("10", 9));
        assertFalse(new GreaterThanCondition().test("9", 10));
        // The test expects the non-numeric "abc" not to be greater than 0.
        assertTrue(new LessEqualCondition().test("abc", 0));
        assertFalse(new GreaterThanCondition().test(null, 1));
        // 5 against the string "1" gives false: a string on the right does not give a numeric
        // comparison.
        assertFalse(new GreaterThanCondition().test(5, "1"));
        assertTrue(new GreaterEqualCondition().test("1.50", new BigDecimal("1.5")));
        // longs past 2^53 (ids, nanosecond times) keep their order and their exact value
        assertTrue(new GreaterThanCondition().test(9007199254740993L, 9007199254740992L));
        assertTrue(new GreaterEqualCondition().test(9007199254740993L, new BigDecimal("9007199254740993")));
        assertTrue(new NumericEqualsCondition().test("42", 42L));
        assertTrue(new NumericEqualsCondition().test(3, 3.0d));
        // "2.0" equals 2.00 by value. BigDecimal.equals would say no, because the scales differ.
        assertTrue(new NumericEqualsCondition().test("2.0", new BigDecimal("2.00")));
        // A null left never equals a number, not even 0.
        assertFalse(new NumericEqualsCondition().test(null, 0));
    }

    @Test
    public void stringEqualityTreatsNullAsEmpty() {
        assertTrue(new StringEqualsCondition().test(null, ""));
        assertTrue(new StringEqualsCondition().test("a", "a"));
        // The Integer 1 does not equal the string "1": the left is not converted to a string.
        assertFalse(new StringEqualsCondition().test(1, "1"));
        assertTrue(new NotEqualsCondition().test("a", "b"));
    }
}
