package unnamed;

/**
 * A delayed task that starts an upload.
 */
public final class UploadTask extends DelayedRunnable {

	/**
	 * Parent instance reference.
	 */
	public final UploadScheduler owner;

	public final ResponseHandler uploader;

	public UploadTask(final UploadScheduler owner, final AppDependencies appDependencies, ResponseHandler uploader) {
		super(appDependencies);
		this.owner = owner;
		this.uploader = uploader;
	}

	@Override
	public final void runTask() {
		// Prepares the owner before the upload starts; the order matters.
		owner.ensureReady();
		owner.getLogger().debug().log("Starting upload from DelayedRunnable");
		uploader.startUpload();
	}
}
