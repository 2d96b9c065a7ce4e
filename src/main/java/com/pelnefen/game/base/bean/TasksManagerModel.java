package com.pelnefen.game.base.bean;

/**
 * A download task, as the download task list keeps it; {@link DownTaskDeleteEvent} carries the one being deleted.
 */
public class TasksManagerModel {
}
