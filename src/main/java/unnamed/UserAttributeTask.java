/*
 * Runnable that sets or clears one user attribute through the owner's service connection. When no
 * connection exists, it logs an error and drops the work.
 */
package unnamed;

public final class UserAttributeTask implements Runnable {
    public final PropertyValue value;
    public final boolean removeValue;
    public final AttributeSpec attribute;

    public UserAttributeTask(MeasurementService owner, boolean removeValue, PropertyValue value, AttributeSpec attribute) {
        this.owner = owner;
        this.removeValue = removeValue;
        this.value = value;
        this.attribute = attribute;
    }

    @Override
    public final void run() {
        MeasurementServiceApi connection = MeasurementService.getConnection(owner);
        if (connection == null) {
            owner.logger().error().log("Discarding data. Failed to set user attribute");
            return;
        }
        // A true removeValue passes null in place of the value. onConnectionUsed is reached only
        // when a connection was found.
        owner.setUserAttribute(connection, removeValue ? null : value, attribute);
        MeasurementService.onConnectionUsed(owner);
    }

    public final MeasurementService owner;
}
