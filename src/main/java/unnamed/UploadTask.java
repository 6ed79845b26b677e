/*
 * Delayed task that makes its scheduler ready, logs a debug line and then starts the measurement
 * manager's upload, in that order.
 */
package unnamed;

/**
 * A delayed task that starts an upload.
 */
public final class UploadTask extends DelayedTask {

	/**
	 * Parent instance reference.
	 */
	public final UploadScheduler owner;

	public final MeasurementManager uploader;

	public UploadTask(final UploadScheduler owner, final AppDependencies appDependencies, MeasurementManager uploader) {
		super(appDependencies);
		this.owner = owner;
		this.uploader = uploader;
	}

	@Override
	public final void execute() {
		owner.ensureReady();
		owner.getLogger().debug().log("Starting upload from DelayedRunnable");
		uploader.startUpload();
	}
}
