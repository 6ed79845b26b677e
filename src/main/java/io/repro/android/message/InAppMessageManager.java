/*
 * A process-wide singleton keeps the parsed message list, the enabled flag and the dialog being
 * shown, all guarded by the instance lock. show picks a message under the lock and reserves
 * currentDialog at once. It then fetches the markup on a background thread and shows the dialog on
 * the activity's UI thread, and every failure path frees the slot through onDialogClosed. The
 * outcome of the last attempt is kept in the static displayResult, which is guarded by the class
 * lock instead of the instance lock.
 */
package io.repro.android.message;

import android.app.Activity;

import io.repro.android.InternalState;
import io.repro.android.Logger;
import io.repro.android.message.event.Event;
import io.repro.android.message.markup.MarkupStore;
import io.repro.android.message.model.InAppMessage;
import io.repro.android.message.model.Message;
import io.repro.android.message.tracking.MessageTracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the session's in-app messages (the config answer's in_app_messages) and shows the first
 * one whose trigger matches a tracked event. HTML messages are shown in a MessageDialog; the
 * layouts of the native kinds (banner, overlay, dialog) are not bundled, so those are skipped.
 */
public final class InAppMessageManager {
    private static InAppMessageManager instance;
    /**
     * Written by show and cleared only by clearDisplayResult; it holds the outcome of the latest
     * display attempt.
     */
    private static InternalState.MessageDisplayResult displayResult;

    private final List<InAppMessage> messages = new ArrayList<>();
    private JSONObject config = new JSONObject();
    /**
     * Starts false, so nothing is shown until initialize or setEnabled(true) runs.
     */
    private boolean enabled = false;
    /**
     * The dialog that is reserved or shown. While it is non-null, show returns early, so at most
     * one message is displayed at a time.
     */
    private MessageDialog currentDialog;

    public static synchronized InAppMessageManager getInstance() {
        if (instance == null) {
            instance = new InAppMessageManager();
        }
        return instance;
    }

    public static synchronized InternalState.MessageDisplayResult getDisplayResult() {
        return displayResult;
    }

    public static synchronized void clearDisplayResult() {
        displayResult = null;
    }

    private static synchronized void setDisplayResult(InternalState.MessageDisplayResult result) {
        displayResult = result;
    }

    /** Called when a session starts. */
    public synchronized void initialize() {
        enabled = true;
        // Resets the one-dialog slot so the new session can show a message.
        currentDialog = null;
    }

    public synchronized void setConfig(JSONObject settings) {
        // Never null: a null settings object is replaced by an empty one.
        config = settings == null ? new JSONObject() : settings;
    }

    /** Entries that don't parse are skipped with a log line. */
    public synchronized void setInAppMessages(JSONArray inAppMessages) {
        // The list is replaced, not merged, and a null array leaves it empty. The count reported
        // to InternalState covers only entries that parsed: three entries, one not an object and
        // one that throws, give 1.
        messages.clear();
        if (inAppMessages != null) {
            for (int i = 0; i < inAppMessages.length(); i++) {
                JSONObject json = inAppMessages.optJSONObject(i);
                if (json == null) {
                    continue;
                }
                try {
                    messages.add(new InAppMessage(json, false));
                } catch (Exception e) {
                    Logger.logWarning("InAppMessageManager: skipped an in-app message that does not parse: " + e.getLocalizedMessage());
                }
            }
        }
        InternalState.setConfiguredMessageCount(messages.size());
    }

    public synchronized List<InAppMessage> getInAppMessages() {
        // Returns a copy, so callers such as display can iterate without the lock while
        // setInAppMessages replaces the list.
        return new ArrayList<>(messages);
    }

    /** Gets the HTML messages' markup ready for display. */
    public void display() {
        for (InAppMessage message : getInAppMessages()) {
            // The same test as Message.isPrefetchTarget: only HTML messages with panels are
            // prefetched.
            if (message.isHtml() && !message.hasNoPanels()) {
                MarkupStore.getInstance().prefetch(new Message(message));
            }
        }
    }

    /** Called when the session stops: the dialog shown, if any, is closed. */
    public void stop() {
        // The slot is cleared under the lock and the dialog closed outside it, because the dismiss
        // listener calls back into onDialogClosed.
        MessageDialog dialog;
        synchronized (this) {
            dialog = currentDialog;
            currentDialog = null;
        }
        if (dialog != null) {
            dialog.closeDialog();
        }
        // Cached markup is dropped together with the session.
        MarkupStore.getInstance().clear();
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    public synchronized void clear() {
        messages.clear();
    }

    synchronized void onDialogClosed(MessageDialog dialog) {
        // Compared by identity, so a late callback from an old dialog cannot clear a slot that a
        // newer dialog holds.
        if (currentDialog == dialog) {
            currentDialog = null;
        }
    }

    /** Shows the first message whose trigger matches the event, if none is shown already. */
    public void show(final Activity activity, Event event) {
        final InAppMessage target;
        final MessageDialog dialog;
        synchronized (this) {
            // These early returns leave displayResult untouched.
            if (!enabled || currentDialog != null || event == null) {
                return;
            }
            InAppMessage found = null;
            // Messages are tried in list order, and the first match wins even when later messages
            // also match.
            for (InAppMessage message : messages) {
                if (message.getTrigger() != null && message.getTrigger().matches(event)) {
                    found = message;
                    break;
                }
            }
            if (found == null) {
                return;
            }
            target = found;
            target.setTriggerResult(event);
            // A native match ends the search: a later HTML message that also matches is not tried,
            // and the slot stays free.
            if (!target.isHtml()) {
                Logger.logVerbose("InAppMessageManager: native in-app message layouts are not bundled; skipped " + target.getId());
                setDisplayResult(InternalState.MessageDisplayResult.FailedBeforeDownload);
                return;
            }
            dialog = new MessageDialog(activity, target, new MessageTracker(target));
            // Reserved before the download, so an event that arrives during the download returns
            // early instead of opening a second dialog.
            currentDialog = dialog;
        }
        // The fetch runs on its own thread, so show returns without waiting for the markup.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final MarkupStore.MarkupData markup = MarkupStore.getInstance().fetchMarkupUrgent(new Message(target), null, null, true);
                if (markup == null || !markup.hasMarkup()) {
                    setDisplayResult(InternalState.MessageDisplayResult.DownloadFailure);
                    // Frees the slot so that later events can try again.
                    onDialogClosed(dialog);
                    return;
                }
                setDisplayResult(InternalState.MessageDisplayResult.DownloadSuccess);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A finishing activity cannot host the dialog, so the slot is released
                        // instead of showing it.
                        if (activity.isFinishing()) {
                            onDialogClosed(dialog);
                            return;
                        }
                        // The message's HTML URL becomes the page's base URL, so relative
                        // references in the markup resolve against it.
                        dialog.show(markup.buildMarkup(), target.getHtmlUrl());
                    }
                });
            }
        }, "io.repro.android.InAppMessageManager#show").start();
    }
}
