/*
 * Carries one TasksManagerModel in a public field, set by the constructor and writable directly.
 */
package com.pelnefen.game.base.bean;

public class DownTaskDeleteEvent {
    public TasksManagerModel tasksManagerModel;
    public DownTaskDeleteEvent(TasksManagerModel tasksManagerModel) {
        this.tasksManagerModel = tasksManagerModel;
    }

}
