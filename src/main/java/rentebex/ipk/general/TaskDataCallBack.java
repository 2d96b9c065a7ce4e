package rentebex.ipk.general;

/**
 * Result of TaskData.load; onImageComplete follows onComplete once the ad's image is fetched.
 */
public interface TaskDataCallBack {
    /**
     * Also comes after onComplete when the image request fails.
     */
    void onError(TaskData task, String error);

    void onComplete(TaskData task);

    void onImageComplete(TaskData task);
}
