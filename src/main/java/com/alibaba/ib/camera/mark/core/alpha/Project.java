/*
 * Holds start-up tasks in a list, in the order the Builder received them.
 */
package com.alibaba.ib.camera.mark.core.alpha;

import com.alibaba.ib.camera.mark.core.alpha.task.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * The start-up tasks in the order they were added.
 */
public class Project {

    /**
     * The list is kept in add order and may hold the same task more than once.
     */
    public final List<Task> tasks;

    private Project(List<Task> tasks) {
        this.tasks = tasks;
    }

    public static class Builder {
        private final List<Task> tasks = new ArrayList<>();

        /**
         * add returns the builder so calls can be chained.
         */
        public Builder add(Task task) {
            tasks.add(task);
            return this;
        }

        public Project create() {
            return new Project(tasks);
        }
    }
}
