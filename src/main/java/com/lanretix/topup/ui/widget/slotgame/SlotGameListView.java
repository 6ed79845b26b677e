/*
 * Drives a ListView as a slot-machine reel: the strings are repeated into a tall column that moves
 * only through TranslateAnimations held with fillAfter, and scrollOffset tracks the vertical
 * translation in pixels that the reel was last sent to. Setup runs through itemHeight,
 * setVisibleItemCount, setItems and bindAdapter, which size the reel and its container and park it
 * at restOffset. Once selectedIndex is at least 0, startSpinning picks a random feint and target
 * row and loops the reel. stopSpinning then slows onto that row, walks the feint's single-row
 * steps and reports selectedIndex to resultListener.
 */
package com.lanretix.topup.ui.widget.slotgame;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Px;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.StringListAdapter;

public class SlotGameListView extends ListView {

    /**
     * animateSteps calls this after its last single-row move; stopSpinning nests these calls to
     * run the feint steps in order.
     */
    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * Called on every restart of the looping spin; startSpinning always passes true.
     */
    public interface OnRepeatListener {
        void onRepeat(boolean first);
    }

    /**
     * Receives selectedIndex once the stop animation and any feint steps have finished.
     */
    public interface OnResultListener {
        void onResult(int selected);
    }

    /**
     * Extra rows the stop lands away from the selected item, which are then walked back: stepDown
     * undoes firstSteps and stepUp undoes secondSteps. twoPhase picks which runs first when both
     * are nonzero.
     */
    public class Feint {
        public int firstSteps = 0;
        public boolean twoPhase = true;
        public int secondSteps = 0;

        public Feint() {
        }

        public Feint(int first, int second, boolean twoPhase2) {
            this.firstSteps = first;
            this.secondSteps = second;
            this.twoPhase = twoPhase2;
        }
    }

    /**
     * Outer frame that updateLayout sizes to the visible window; when it is null, only the list is
     * resized.
     */
    public ViewGroup container;
    public boolean centered = false;
    /**
     * Pixel shift added to reel positions: minus half an itemHeight when centered, otherwise 0.
     */
    public int centerOffset = 0;
    @Px
    public int itemHeight = 0;
    public Feint feint = new Feint();
    public List<String> items = new ArrayList<>();
    public int itemCount = 0;
    public int padding = 0;
    /**
     * Parked translation from resetPosition; startSpinning compares scrollOffset with it to tell a
     * fresh reel from one left by an earlier spin.
     */
    public int restOffset = 0;
    public OnRepeatListener repeatListener;
    /**
     * Index into one cycle of items; while it is below 0, startSpinning and stopSpinning return at
     * once.
     */
    public int selectedIndex = -1;
    /**
     * A positive value moves the list down and shows earlier rows; the start value holds until
     * resetPosition overwrites it.
     */
    public int scrollOffset = 20000;
    /**
     * Row placed at the top of the window when the stop animation ends; chooseFeint sets it.
     */
    public int targetIndex = -500;
    public OnResultListener resultListener;
    /**
     * setVisibleItemCount keeps this odd, so (visibleItemCount - 1) / 2 is the middle row.
     */
    public int visibleItemCount = 5;

    public SlotGameListView(Context context) {
        super(context);
    }

    public SlotGameListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlotGameListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Six equally likely feints: 0, 1 and 2 give 1, 2 or 3 firstSteps; 3 and 4 give 1 or 2
     * secondSteps; 5 gives 1 firstStep and 3 secondSteps with twoPhase false, so the step up runs
     * first. None of them is (0, 0).
     */
    private Feint getRandomFeint() {
        int feint2 = new Random().nextInt(6);
        if (feint2 == 0) {
            return new Feint(1, 0, true);
        }
        if (feint2 == 1) {
            return new Feint(2, 0, true);
        }
        if (feint2 != 2) {
            return feint2 != 3 ? feint2 != 4 ? new Feint(1, 3, false) : new Feint(0, 2, false) : new Feint(0, 1, false);
        }
        return new Feint(3, 0, true);
    }

    /**
     * resetPosition reads itemHeight, visibleItemCount and centerOffset, so call this after
     * setVisibleItemCount and setItems.
     */
    public void bindAdapter() {
        setAdapter(new StringListAdapter(getContext(), this.items));
        resetPosition();
    }

    public void startSpinning() {
        if (this.selectedIndex < 0) {
            return;
        }
        // Fixes feint and targetIndex now; stopSpinning lands on them.
        chooseFeint();
        // After an earlier spin, the reel sits at its last stop; moving it up by whole cycles
        // keeps the same items in view and leaves room to run down again.
        if (this.scrollOffset != this.restOffset) {
            // len ends at the smallest multiple of itemCount that is at least 50, and it is always
            // at least one cycle; for itemCount 12 it is 60.
            int len = 0;
            do {
                len += this.itemCount;
            } while (len < 50);
            // Subtracting centerOffset cancels the one stopSpinning added: with itemHeight 100,
            // targetIndex 14 and centerOffset -50, -1450 becomes -1450 - 5950 = -7400.
            this.scrollOffset -= (this.itemHeight * len) + this.centerOffset;
        }
        // X stays at zero relative to the view; Y runs in absolute pixels from scrollOffset to 50
        // rows plus centerOffset further down.
        TranslateAnimation animation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 0, (float) this.scrollOffset, 0, ((float) this.scrollOffset) + ((float) (this.itemHeight * 50)) + ((float) this.centerOffset));
        animation.setDuration(4000);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setFillAfter(true);
        // RESTART with infinite repeats jumps back to scrollOffset on each pass, so the reel loops
        // until stopSpinning replaces the animation.
        animation.setRepeatMode(1);
        animation.setRepeatCount(-1);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
                if (SlotGameListView.this.repeatListener != null) {
                    SlotGameListView.this.repeatListener.onRepeat(true);
                }
                if (animation != null) {
                    // After the first, accelerating pass, each repeat covers the same distance at
                    // a steady speed in half the time.
                    animation.setDuration(2000);
                    animation.setInterpolator(new LinearInterpolator());
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        startAnimation(animation);
    }

    /**
     * Computes the parked translation from the row height, the visible count, centerOffset and a
     * fixed 95 pixels; itemHeight 100, visibleItemCount 5 and centerOffset 0 give -9500 + 95 =
     * -9405. A 1 ms fillAfter animation then holds the view there.
     */
    public final void resetPosition() {
        SlotGameListView slotGameListView = this;
        slotGameListView.restOffset = (((-slotGameListView.itemHeight) * (100 - slotGameListView.visibleItemCount)) + slotGameListView.centerOffset) + 95;
        slotGameListView.scrollOffset = slotGameListView.restOffset;
        TranslateAnimation animation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 0, (float) slotGameListView.restOffset, 0, (float) slotGameListView.scrollOffset);
        animation.setDuration(1);
        animation.setFillAfter(true);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        startAnimation(animation);
    }

    /**
     * The last link of stopSpinning's chain; it does nothing when resultListener is null.
     */
    public final void notifyResult() {
        OnResultListener onResultListener = this.resultListener;
        if (onResultListener != null) {
            onResultListener.onResult(this.selectedIndex);
        }
    }

    public void stopSpinning() {
        if (this.selectedIndex < 0) {
            return;
        }
        // Puts row targetIndex at the top of the window: itemHeight 100, targetIndex 14 and
        // centerOffset 0 give -1400.
        this.scrollOffset = -(this.itemHeight * this.targetIndex) + this.centerOffset;
        SlotGameListView slotGameListView = this;
        // Starts 50 rows short of the target in absolute pixels, replaces the looping spin and
        // slows onto the target.
        TranslateAnimation animation = new TranslateAnimation(0, 0.0f, 0, 0.0f, 0, (float) (slotGameListView.scrollOffset - (slotGameListView.itemHeight * 50)), 0, (float) slotGameListView.scrollOffset);
        animation.setDuration(4000);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Play the feint steps, if any, before reporting the result
                if (SlotGameListView.this.feint.firstSteps == 0 && SlotGameListView.this.feint.secondSteps == 0) {
                    SlotGameListView.this.notifyResult();
                } else if (SlotGameListView.this.feint.secondSteps == 0) {
                    SlotGameListView slotGameListView = SlotGameListView.this;
                    slotGameListView.stepDown(slotGameListView.feint.firstSteps, new OnFinishListener() {
                        public final void onFinish() {
                            SlotGameListView.this.notifyResult();
                        }
                    });
                } else if (SlotGameListView.this.feint.firstSteps == 0) {
                    SlotGameListView slotGameListView2 = SlotGameListView.this;
                    slotGameListView2.stepUp(slotGameListView2.feint.secondSteps, new OnFinishListener() {
                        public final void onFinish() {
                            SlotGameListView.this.notifyResult();
                        }
                    });
                } else if (SlotGameListView.this.feint.twoPhase) {
                    SlotGameListView slotGameListView3 = SlotGameListView.this;
                    slotGameListView3.stepDown(slotGameListView3.feint.firstSteps, new OnFinishListener() {
                        public final void onFinish() {
                            SlotGameListView.this.stepUp(SlotGameListView.this.feint.secondSteps, new OnFinishListener() {
                                public final void onFinish() {
                                    SlotGameListView.this.notifyResult();
                                }
                            });
                        }
                    });
                } else {
                    SlotGameListView slotGameListView4 = SlotGameListView.this;
                    slotGameListView4.stepUp(slotGameListView4.feint.secondSteps, new OnFinishListener() {
                        public final void onFinish() {
                            SlotGameListView.this.stepDown(SlotGameListView.this.feint.firstSteps, new OnFinishListener() {
                                public final void onFinish() {
                                    SlotGameListView.this.notifyResult();
                                }
                            });
                        }
                    });
                }
            }
        });
        startAnimation(animation);
    }

    /**
     * Repeats the whole list until it holds at least visibleItemCount + 100 rows, the height the
     * view is laid out to; itemCount keeps the length of one cycle. An empty list leaves the
     * list empty.
     */
    public void setItems(List<String> items2) {
        this.items.clear();
        this.itemCount = items2.size();
        do {
            this.items.addAll(items2);
        } while (!items2.isEmpty() && this.items.size() < this.visibleItemCount + 100);
    }

    /**
     * An even count is raised by one, so 4 becomes 5 and a middle row exists; centerOffset comes
     * from the current itemHeight.
     */
    public void setVisibleItemCount(int visibleItemCount2, boolean centered2, @NonNull ViewGroup container2, int padding2) {
        if (visibleItemCount2 % 2 == 0) {
            this.visibleItemCount = visibleItemCount2 + 1;
        } else {
            this.visibleItemCount = visibleItemCount2;
        }
        this.centered = centered2;
        this.centerOffset = centered2 ? (-this.itemHeight) / 2 : 0;
        this.container = container2;
        this.padding = padding2;
        updateLayout();
    }

    /**
     * Finds the top row that leaves selectedIndex in the middle once the feint steps are walked
     * back. It subtracts the middle offset, adds firstSteps, subtracts secondSteps and adds one
     * cycle, which shows the same item because rows repeat every itemCount. With selectedIndex 3,
     * visibleItemCount 5, itemCount 12 and feint (1, 0), the result is 3 - 2 + 1 + 12 = 14; after
     * one stepDown, row 15, which is item 3, sits in the middle.
     */
    public final void chooseFeint() {
        this.feint = getRandomFeint();
        this.targetIndex = (this.selectedIndex - ((this.visibleItemCount - 1) / 2)) + this.feint.firstSteps + (-this.feint.secondSteps) + this.itemCount;
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public final void updateLayout() {
        if (this.container != null) {
            ViewGroup.LayoutParams layoutParams = this.container.getLayoutParams();
            // The window shows visibleItemCount rows, one fewer when centered, plus padding on
            // both sides; itemHeight 100, 5 rows, centered and padding 10 give 500 - 100 + 20 =
            // 420.
            layoutParams.height = (this.visibleItemCount * this.itemHeight) - (this.centered ? this.itemHeight : 0) + (this.padding * 2);
            this.container.setLayoutParams(layoutParams);
            this.container.requestLayout();
        }
        ViewGroup.LayoutParams layoutParams2 = getLayoutParams();
        // The list is laid out visibleItemCount + 100 rows tall, the same count setItems fills to,
        // so translations can reach rows deep in the list.
        layoutParams2.height = this.itemHeight * (this.visibleItemCount + 100);
        setLayoutParams(layoutParams2);
        requestLayout();
        // Consume all touches so the reel cannot be scrolled by hand
        setOnTouchListener(new OnTouchListener() {
            @SuppressLint({"ClickableViewAccessibility"})
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        resetPosition();
    }

    /**
     * animateSteps counts the moves after its first one, hence steps - 1; stepDown does the same
     * with a positive offset.
     */
    public final void stepUp(int steps, final OnFinishListener listener) {
        animateSteps(steps - 1, -this.itemHeight, listener);
    }

    public final void stepDown(int steps, final OnFinishListener listener) {
        animateSteps(steps - 1, this.itemHeight, listener);
    }

    /**
     * Runs steps + 1 single-row moves in a chain, so steps 2 gives three; each move waits 300 ms
     * and then takes 400 ms.
     */
    public final void animateSteps(final int steps, final int offset, final OnFinishListener listener) {
        SlotGameListView slotGameListView = this;
        TranslateAnimation animation = new TranslateAnimation(0, 0.0f, 0, 0.0f, 0, (float) slotGameListView.scrollOffset, 0, ((float) slotGameListView.scrollOffset) + ((float) offset));
        animation.setRepeatCount(0);
        SlotGameListView slotGameListView2 = this;
        // scrollOffset advances as soon as the move is built, so the next link starts from the new
        // position.
        slotGameListView2.scrollOffset += offset;
        animation.setStartOffset(300);
        animation.setDuration(400);
        animation.setFillAfter(true);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatMode(1);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                int i = steps;
                if (i > 0) {
                    SlotGameListView.this.animateSteps(i - 1, offset, listener);
                } else {
                    // The last move is done, so control returns to the caller's chain.
                    listener.onFinish();
                }
            }
        });
        setAnimation(animation);
    }
}
