/*
 * Matches a string left operand against a list of simple patterns and returns true on the first
 * hit: %x% means contains, %x means ends-with, x% means starts-with, and anything else must be
 * equal. A non-string left operand, a non-list right operand or an empty list gives false.
 */
package expression.ops;

import com.alibaba.analytics.utils.Logger;

import java.util.List;

/**
 * in<br/>
 * 目前只能左表达式为字符串，右表达式为字符串列表，用于进行简单通配判断<br/>
 * 不支持%abc%、%abc、abc%之外的
 */
public class InCondition extends Condition {
	@Override
	public boolean test(Object leftValue, Object rightValue) {
		// 左值若为空，直接返回
		if (leftValue == null) {
			return false;
		}
		
		// 左值类型，目前仅允许字符串，若类型不对，直接返回失败
		if (!(leftValue instanceof String)) {
			return false;
		}
		
		String stringLeftValue = (String) leftValue;
		
		// 右表达式列表
		if (!(rightValue instanceof List)) {
			return false;
		}
		
		List<String> wildStringList = null;
		try {
			wildStringList = (List<String>) rightValue;
		} catch (Exception e) {
			Logger.f("InOperator", e);
			return false;
		}
		
		// 为空或者为0，直接返回
		if (wildStringList == null || wildStringList.size() < 1) {
			return false;
		}

		// 判断是否等于至少一个
		for (String wildString : wildStringList) {
			// like %wildString%
			if (wildString.length() > 1 && wildString.startsWith("%") && wildString.endsWith("%")) {
				// For example, %log% matches catalog_x.
				if (stringLeftValue.contains(wildString.substring(1, wildString.length() - 1))) {
					return true;
				} else {
					continue;
				}
			}
			
			// like %wildString
			if (wildString.startsWith("%")) {
				// A lone % lands here because its length is 1, and its empty suffix matches every
				// string; %% likewise matches everything in the branch above.
				if (stringLeftValue.endsWith(wildString.substring(1))) {
					return true;
				} else {
					continue;
				}
			}
			
			// like wildString%
			if (wildString.endsWith("%")) {
				if (stringLeftValue.startsWith(wildString.substring(0, wildString.length() - 1))) {
					return true;
				} else {
					continue;
				}
			}
			
			// strict equals
			if (stringLeftValue.equals(wildString)) {
				return true;
			}
		}
		return false;
	}
}
