/*
 * Controller that passes its work to a ControllerDelegate. prepare goes straight to the delegate,
 * start and stop go to the delegate's lifecycle, and the getters return the delegate's stores and
 * services.
 */
package unnamed;

public class DelegatingController extends ControllerBase implements Controller
{
    public DelegatingController(ControllerDelegate delegate)
    {
        super(delegate);
        // The null check runs after super(delegate), so ControllerBase receives the argument
        // before a null is rejected.
        com.google.android.gms.common.internal.Preconditions.checkNotNull(delegate);
    }

    @Override
    public void prepare()
    {
        delegate.prepare();
    }


    @Override
    public void start()
    {
        delegate.getLifecycle().start();
    }

    @Override
    public void stop()
    {
        delegate.getLifecycle().stop();
    }

    public void fail()
    {
        delegate.fail();
        throw null;
    }

    public SettingsStore getSettings()
    {
        return delegate.getSettings();
    }

    public EventDispatcher getSessions()
    {
        return delegate.getSessions();
    }

    public RecordStore getRecords()
    {
        return delegate.getRecords();
    }

    public MeasurementService getPayments()
    {
        return delegate.getPayments();
    }

    public NotificationCenter getNotifications()
    {
        return delegate.getNotifications();
    }

    public ProfileStore getProfiles()
    {
        return delegate.getProfiles();
    }

    public CatalogStore getCatalogs()
    {
        return delegate.getCatalogs();
    }

}
