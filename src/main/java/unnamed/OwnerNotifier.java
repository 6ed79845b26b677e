/*
 * Delayed task that, when executed, hands control back to its MeasurementService through the
 * static handleDelayedTask hook; the dependencies go only to the DelayedTask base.
 */
package unnamed;

public final class OwnerNotifier extends DelayedTask {
    public final MeasurementService owner;

    public OwnerNotifier(MeasurementService measurementService, AppDependencies dependencies) {
        super(dependencies);
        this.owner = measurementService;
    }

    @Override
    public final void execute() {
        MeasurementService.handleDelayedTask(this.owner);
    }
}
