package com.alibaba.aes.autolog;

import java.util.ArrayList;
import java.util.List;

/**
 * ignoredActivityHashCodes is not set by this constructor, so it stays null until assigned.
 */
public abstract class AbstractAutoLogAPI {
    public List<Integer> ignoredActivityHashCodes;

    public AbstractAutoLogAPI() {
        new ArrayList<>();
    }
}
