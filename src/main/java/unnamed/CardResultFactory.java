/*
 * Builds a ScreenRequest fragment for a screen id, sets its title and adds the arg_is_tet flag to
 * its arguments before returning it as a BaseFragment.
 */
package unnamed;

/**
 * Builds the screen the card result's menu opens: the "learn more" screen of the given screen id,
 * titled like the result.
 */
public final class CardResultFactory {
    private CardResultFactory() {
    }

    public static BaseFragment create(int screenId, String title, boolean isTet) {
        ScreenRequest screenRequest = ScreenRequest.newInstance(screenId);
        screenRequest.setTitle(title);
        screenRequest.getArguments().putBoolean("arg_is_tet", isTet);
        return screenRequest;
    }
}
