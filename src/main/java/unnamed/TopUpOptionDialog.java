/*
 * Shares a message and link, either through a chooser dialog or straight to one of the apps in the
 * direct_sharing_app_packages array. With a non-null url, the url is the message and
 * share_quote_link is the link; with null, the title and subtitle strings go with
 * rate_and_share_link. shareToPackage sends plain text to the named app when it is installed and
 * listed among the share targets, and otherwise opens its store page. dismissListener closes the
 * dialog that showShareDialog last built.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.util.List;

public class TopUpOptionDialog {

	/**
	 * Passed to createShareDialog on each rebuild; the null check covers a dialog that has not
	 * been built yet.
	 */
	public ViewUtils.ShareTargetListener dismissListener = new ViewUtils.ShareTargetListener() {
		@Override
		public void onTargetSelected() {
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	};

    public AlertDialog dialog;

    // The Facebook share dialog (Facebook share SDK) is not in the build: this shares the way the
    // code does when Facebook cannot show it, straight to the first configured target app.
    public void requestReview(Fragment fragment, String url) {
        shareWithFirstTarget(fragment, url);
    }

	public final void shareWithFirstTarget(Fragment fragment, String url) {
		// Reads index 0, so the array needs at least one entry or this throws
		// ArrayIndexOutOfBoundsException; the second and third share methods need two and three
		// entries.
		String targetPackage = fragment.getResources().getStringArray(R.array.direct_sharing_app_packages)[0];

		shareToPackage(fragment, targetPackage, url);

	}

	public void shareWithSecondTarget(Fragment fragment, String url) {
		String targetPackage = fragment.getResources().getStringArray(R.array.direct_sharing_app_packages)[1];

		shareToPackage(fragment, targetPackage, url);

	}

	public void showShareDialog(Fragment fragment, String url) {

		Context context = fragment.getContext();
		if (context == null) return;

		// The dialog is rebuilt on every call, so it always carries the current message and link.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
		if (dialog == null) {
			String shareMessage;

			if (url != null) {
				shareMessage = url;
			} else {
				shareMessage = fragment.getString(R.string.rate_and_share_title) + " " + fragment.getString(R.string.rate_and_share_sub_title);
			}
			// The link follows the same null test as the message: url "x" gives message "x" with
			// share_quote_link.
			String shareUrl = fragment.getString(url != null ? R.string.share_quote_link : R.string.rate_and_share_link);

			List<ResolveInfo> resolveInfoList = ConnectivityUtil.getShareTargets(fragment.getContext());

			dialog = ConnectivityUtil.getInstance().createShareDialog(fragment.getContext(), dismissListener, resolveInfoList, shareMessage, shareUrl);
		}

		// Any exception from show is recorded with Firebase Crashlytics and not rethrown.
		try {
			if (!dialog.isShowing()) {
				dialog.show();
			}
		} catch (Exception e) {
			com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
		}
	}

	public void shareWithThirdTarget(Fragment fragment, String url) {
		String targetPackage = fragment.getResources().getStringArray(R.array.direct_sharing_app_packages)[2];

		shareToPackage(fragment, targetPackage, url);
	}

	// Shares directly to the given app when it is installed, otherwise opens its store page.
	public final void shareToPackage(Fragment fragment, String packageName, final String url) {
		if (fragment.getActivity() == null) return;

		List<ResolveInfo> resolveInfoList = ConnectivityUtil.getShareTargets(fragment.getActivity());

		// An installed app with a null target list goes to the store page, while an installed app
		// missing from a non-null list gets nothing started.
		if (isPackageInstalled(fragment, packageName) && resolveInfoList != null) {
			for (ResolveInfo info : resolveInfoList) {
				String packageNameThis = info.activityInfo.packageName;
				if (packageNameThis.equals(packageName)) {
					String shareMessage, shareUrl;
					if (url != null) {
						// The trailing newline puts the link on its own line, so EXTRA_TEXT is the
						// url, a newline, then share_quote_link.
						shareMessage = url + "\n";
						shareUrl = fragment.getString(R.string.share_quote_link);
					} else {
						shareMessage = fragment.getString(R.string.rate_and_share_title) + " " + fragment.getString(R.string.rate_and_share_sub_title) + "\n";
                        shareUrl = fragment.getString(R.string.rate_and_share_link);
                    }

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
					// The explicit component sends the intent to that one activity, and the break
					// stops after the first match.
					shareIntent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
					shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					shareIntent.setType("text/plain");
					shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage + shareUrl);

					fragment.startActivity(shareIntent);
					break;
				}
			}
		} else {
			try {
				// Tries the market: scheme first and falls back to the web store URL when no app
				// handles it; a failure there is not caught.
				fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
			} catch (ActivityNotFoundException anfe) {
				fragment.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
			}
		}
	}

	public final boolean isPackageInstalled(Fragment fragment, String packageName) {
		if (fragment.getActivity() == null) return false;

		PackageManager pm = fragment.getActivity().getPackageManager();
		boolean found;

		try {
			// Installation is judged only by whether getPackageInfo throws NameNotFoundException.
			pm.getPackageInfo(packageName, 1);
			found = true;
		} catch (PackageManager.NameNotFoundException e) {
			found = false;
		}

		return found;
	}

}
