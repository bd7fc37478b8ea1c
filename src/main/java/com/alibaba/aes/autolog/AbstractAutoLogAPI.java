package com.alibaba.aes.autolog;

import java.util.ArrayList;
import java.util.List;

/**
 * ids is not set by this constructor, so it stays null until assigned.
 */
public abstract class AbstractAutoLogAPI {
    public List<Integer> ids;

    public AbstractAutoLogAPI() {
        new ArrayList<>();
    }
}
