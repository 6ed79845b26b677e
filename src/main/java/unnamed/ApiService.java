package unnamed;

/**
 * The app's server API, built by Retrofit in {@link ServiceLocator#provideApiService}.
 */
public interface ApiService {
}
