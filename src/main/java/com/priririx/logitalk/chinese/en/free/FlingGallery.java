package com.priririx.logitalk.chinese.en.free;

import android.content.Context;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Swipeable gallery built from five recycled views in a ring. mCurrentViewNumber is the centred
 * view and mCurrentPosition the adapter position it shows. The views sit in the same frame, and
 * only their scroll offsets place them side by side.
 */
public class FlingGallery extends FrameLayout {
    
    /**
     * Number of recycled views held by the gallery.
     */
    private static final int VIEW_COUNT = 5;
    
    /**
     * FlingGallery specific parameters.
     */
    private int mViewPaddingWidth = 0;
    /**
     * In milliseconds. Also caps drag speed in onScroll at one gallery width per duration.
     */
    private int mAnimationDuration = 300;
    /**
     * Fraction of the width used by processScrollSnap; a larger ratio needs a shorter drag to
     * change view.
     */
    private float mSnapBorderRatio = 0.5f;
    private boolean mIsGalleryCircular = false;
    
    /**
     * FlingGallery state data.
     */
    private int mGalleryWidth = 0;
    private boolean mIsTouched = false;
    private boolean mIsDragging = false;
    private float mCurrentOffset = 0;
    private long mScrollTimestamp = 0;
    private int mFlingDirection = 0;
    private int mCurrentViewNumber = 0;
    /**
     * Static, so shared by every FlingGallery instance; setAdapter resets it to 0.
     */
    public static int mCurrentPosition = 0;
    private FlingGalleryView[] mViews;
    
    /**
     * Internal interfaces and classes.
     */
    private Adapter mAdapter;
    private FlingGalleryAnimation mAnimation;
    private GestureDetector mGestureDetector;
    private Interpolator mInterpolater;
    private Context mContext;
    public OnFlingListener mOnFlingListener;
    
    // Set while the user is scrolling horizontally, cleared when the animation ends.
    public static boolean mScrollState = false;
    /**
     * X of the last ACTION_DOWN; a later move of more than 40 px sets mScrollState.
     */
    public double START_X;

    
    
    public interface OnFlingListener {
	void onFling(int currentItem, View currentView);
    }
    
    public void setOnFlingListener(OnFlingListener listener) {
	this.mOnFlingListener = listener;
    }
    
    /**
     * Constructor setups up the main control.
     */
    
    public FlingGallery(Context context) {
	super(context);
	this.mContext = context;
	
	this.mAdapter = null;
	// Each FlingGalleryView adds its inner layout to this frame as it is built.
	this.mViews = new FlingGalleryView[VIEW_COUNT];
	for (int i = 0; i < VIEW_COUNT; i++)
	    this.mViews[i] = new FlingGalleryView(i, this);
	
	this.mAnimation = new FlingGalleryAnimation();
	this.mAnimation.setAnimationListener(new Animation.AnimationListener() {
	    @Override
	    public void onAnimationStart(Animation animation) {	    
	    }
            @Override
            public void onAnimationEnd(final Animation animation) {
        	mScrollState = false;
            }
            @Override
            public void onAnimationRepeat(final Animation animation) {	    
	    }
	});
	
	this.mGestureDetector = new GestureDetector(new FlingGestureDetector());
	this.mInterpolater = AnimationUtils.loadInterpolator(mContext, android.R.anim.linear_interpolator);
    }
    
    /**
     * FlingGallery specific setters, must be called before adapter is set.
     */
    
    public void setPaddingWidth(int paddingWidth) {
	this.mViewPaddingWidth = paddingWidth;
    }
    
    public void setAnimationDuration(int duration) {
	this.mAnimationDuration = duration;
    }
    
    public void setSnapBorderRatio(float ratio) {
	this.mSnapBorderRatio = ratio;
    }
    
    /**
     * When toggled at an edge, the neighbour past that edge is rebuilt. With 10 items at position
     * 0, it becomes item 9 when circular or the empty placeholder (-1) when not.
     */
    public void setIsGalleryCircular(boolean isGalleryCircular) {
	if (this.mIsGalleryCircular != isGalleryCircular) {
	    this.mIsGalleryCircular = isGalleryCircular;
	    
	    if (FlingGallery.mCurrentPosition == this.getFirstPosition())
		this.mViews[this.getPrevViewNumber(this.mCurrentViewNumber)].recycleView(this.getPrevPosition(FlingGallery.mCurrentPosition)); 
	    if (FlingGallery.mCurrentPosition == this.getLastPosition())
		this.mViews[this.getNextViewNumber(this.mCurrentViewNumber)].recycleView(this.getNextPosition(FlingGallery.mCurrentPosition));
	}
    }
    
    /**
     * Simple getters for position data.
     */
    
    public int getGalleryCount() {
	return (this.mAdapter == null) ? 0 : this.mAdapter.getCount();
    }
    
    public int getFirstPosition() {
	return 0;
    }
    
    public int getLastPosition() {
	// An empty adapter also gives 0, so counts of 0 and 1 give the same last position.
	return (this.getGalleryCount() == 0) ? 0 : (this.getGalleryCount() - 1);
    }
    
    /**
     * Helper methods for navigating the relative gallery positions.
     */
    
    // Retrieves the position previous to the given relative position.
    private int getPrevPosition(int relativePosition) {
	// Non-circular returns -1 past the start, which recycleView shows as the empty placeholder.
	int prevPosition = relativePosition - 1;
	if (prevPosition < this.getFirstPosition()) {
	    prevPosition = this.getFirstPosition() - 1;
	    
	    if (this.mIsGalleryCircular)
		prevPosition = this.getLastPosition();
	}
	return prevPosition;
    }
    
    // Retrieves the position after the given relative position.
    private int getNextPosition(int relativePosition) {
	// Non-circular returns the item count past the end, which also maps to the placeholder.
	int nextPosition = relativePosition + 1;
	if (nextPosition > this.getLastPosition()) {
	    nextPosition = this.getLastPosition() + 1;
	    
	    if (this.mIsGalleryCircular)
		nextPosition = this.getFirstPosition();
	}
	return nextPosition;
    }
    
    /**
     * Helper methods for retrieving relative view numbers.
     */
    
    // Retrieves the view number previous to the given relative view number.
    private int getPrevViewNumber(int relativeViewNumber) {
	// View numbers form a ring 0..4.
	return ((relativeViewNumber == 0) ? (FlingGallery.VIEW_COUNT - 1) : (relativeViewNumber - 1));
    }
    
    // Retrieves the view number after to the given relative view number.
    private int getNextViewNumber(int relativeViewNumber) {
	return ((relativeViewNumber == (FlingGallery.VIEW_COUNT - 1)) ? 0 : (relativeViewNumber + 1));
    }
    
    /**
     * Override onLayout method to reset the view offsets when the layout changes, e.g. on
     * orientation changes.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
	super.onLayout(changed, left, top, right, bottom);
	
	// Width is refreshed on every layout, but offsets are reset only when the bounds changed.
	this.mGalleryWidth = right - left;
	if (changed)
	    for (int i = 0; i < FlingGallery.VIEW_COUNT; i++)
		this.mViews[i].setOffset(0, 0, this.mCurrentViewNumber);
    }
    
    /**
     * Setup the adapter for this gallery and establish the dimension of various required elements.
     */
    
    public void setAdapter(Adapter adapter) {
	this.mAdapter = adapter;
	FlingGallery.mCurrentPosition = this.getFirstPosition();
	
	// Initialize the gallery views.
	this.mCurrentViewNumber = 1;
	this.mViews[0].recycleView(this.getPrevPosition(FlingGallery.mCurrentPosition));
	this.mViews[1].recycleView(FlingGallery.mCurrentPosition);
	this.mViews[2].recycleView(this.getNextPosition(FlingGallery.mCurrentPosition));
	this.mViews[3].recycleView(this.getNextPosition(this.getNextPosition(FlingGallery.mCurrentPosition)));
	this.mViews[4].recycleView(this.getPrevPosition(this.getPrevPosition(FlingGallery.mCurrentPosition)));
	
	// Setup the initial view offsets.
	for (int i = 0; i < FlingGallery.VIEW_COUNT; i++)
	    this.mViews[i].setOffset(0, 0, mCurrentViewNumber);
    }
    
    /**
     * Helper method for get horizontal offset for the given absolute view number and given flipper view.
     */
    private int getViewOffset(int absoluteViewNumber, int relativeViewNumber) {
	// Scroll offset placing a view relative to the centred one: previous +w, two back +2w, next
	// -w, two ahead -2w, itself 0. With width 480 and no padding, centred view 1 gives views
	// 0,4,2,3 offsets 480, 960, -480, -960. A positive scrollX moves content left, so previous
	// views lie to the left.
	int viewWidth = this.mGalleryWidth + this.mViewPaddingWidth;
	return (absoluteViewNumber == this.getPrevViewNumber(relativeViewNumber)) ? (viewWidth) : ((absoluteViewNumber == this.getPrevViewNumber(this.getPrevViewNumber(relativeViewNumber))) ? (viewWidth * 2) :
		(absoluteViewNumber == this.getNextViewNumber(relativeViewNumber)) ? (viewWidth * -1) : ((absoluteViewNumber == this.getNextViewNumber(this.getNextViewNumber(relativeViewNumber))) ? viewWidth * -2 : 0));
    }
    
    /**
     * Animation methods to transition between views.
     */
    
    // Called from the Gesture Detector to move to previous view.
    void movePrevious() {
	// Positive direction means previous, negative means next.
	this.mFlingDirection = 1;
	this.processGesture();
    }
    
    // Called from the Gesture Detector to move to next view.
    void moveNext() {
	this.mFlingDirection = -1;
	this.processGesture();
    }
    
    public void moveTo(int currentId) {
	// Position 3 with currentId 5 gives -1, one step forward; currentId 6 gives -2, two steps
	// forward; currentId 2 gives 2, two steps back. Only distances 1 and 2 move; anything else,
	// including 0, does nothing.
	this.mFlingDirection = (currentId - FlingGallery.mCurrentPosition - 1) * -1;
	switch (Math.abs(this.mFlingDirection)) {
	case 1:
	    this.processGesture();
	    break;
	case 2:
	    this.processGesture2();
	    break;
	default:
	    break;
	}
    }
    
    // Necessary for adding keyboard interfaces that modify the view.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	boolean handled = false;
	switch (keyCode) {
	// LEFT and RIGHT trigger the flip.
	case KeyEvent.KEYCODE_DPAD_LEFT:
	    this.movePrevious();
	    handled = true;
	    break;
	case KeyEvent.KEYCODE_DPAD_RIGHT:
	    this.moveNext();
	    handled = true;
	    break;
	default:
	    handled = super.onKeyDown(keyCode, event);
	    break;
	}
	return handled;
    }
    
    /**
     * Event handler for View.onTouch() event.  Primarily used to detect finger lift and then
     * take action if we are in semi-scroll state.
     */
    
    public boolean onGalleryTouchEvent(MotionEvent event) {
	// The detector runs first, so a fling that already moved has cleared mIsTouched and
	// mIsDragging and is not moved again here.
	boolean retVal = this.mGestureDetector.onTouchEvent(event);
	if (event.getAction() == MotionEvent.ACTION_UP)
	    if (this.mIsTouched || this.mIsDragging) {
		// The user has let go.  Let's now be nice and process the snap.
		this.processScrollSnap();
		this.processGesture();
	    }
	return retVal;
    }
    
    /**
     * Main state machine logic.
     */
    
    // Process state machine when user lets go.
    void processGesture() {
	// At an edge of a non-circular gallery the view number stays, so the animation snaps back to
	// the current view. The direction is reset afterwards so the next gesture starts neutral.
	int newViewNumber = this.mCurrentViewNumber;
	this.mIsTouched = false;
	this.mIsDragging = false;
	
	if ((this.mFlingDirection > 0) && (FlingGallery.mCurrentPosition > this.getFirstPosition() || this.mIsGalleryCircular)) {
	    newViewNumber = this.getPrevViewNumber(this.mCurrentViewNumber);
	    FlingGallery.mCurrentPosition = this.getPrevPosition(FlingGallery.mCurrentPosition);
	}
	
	if ((this.mFlingDirection < 0) && (FlingGallery.mCurrentPosition < this.getLastPosition() || this.mIsGalleryCircular)) {
	    newViewNumber = this.getNextViewNumber(this.mCurrentViewNumber);
	    FlingGallery.mCurrentPosition = this.getNextPosition(FlingGallery.mCurrentPosition);
	} 
	
	// The view that has come round to two steps ahead of the move is refilled; the others already
	// hold their positions.
	if (newViewNumber != this.mCurrentViewNumber) {
	    this.mCurrentViewNumber = newViewNumber;
	    if (this.mFlingDirection < 0)
		this.mViews[this.getNextViewNumber(this.getNextViewNumber(this.mCurrentViewNumber))].recycleView(this.getNextPosition(this.getNextPosition(FlingGallery.mCurrentPosition)));
	    else
		this.mViews[this.getPrevViewNumber(this.getPrevViewNumber(this.mCurrentViewNumber))].recycleView(this.getPrevPosition(this.getPrevPosition(FlingGallery.mCurrentPosition)));
	}
	
	// Also notifies mOnFlingListener.
	this.mViews[this.mCurrentViewNumber].requestFocus();
        this.mAnimation.prepareAnimation(this.mCurrentViewNumber);
        this.startAnimation(this.mAnimation);
        this.mFlingDirection = 0;
    }
    
    // Same as processGesture, but moves two views at once (used by moveTo).
    void processGesture2() {
	int newViewNumber = this.mCurrentViewNumber;
	this.mIsTouched = false;
	this.mIsDragging = false;
	
	if ((this.mFlingDirection > 0) && (FlingGallery.mCurrentPosition > this.getFirstPosition() || this.mIsGalleryCircular)) {
	    newViewNumber = this.getPrevViewNumber(this.getPrevViewNumber(this.mCurrentViewNumber));
	    FlingGallery.mCurrentPosition = this.getPrevPosition(this.getPrevPosition(FlingGallery.mCurrentPosition));
	}
	
	if ((this.mFlingDirection < 0) && (FlingGallery.mCurrentPosition < this.getLastPosition() || this.mIsGalleryCircular)) {
	    newViewNumber = this.getNextViewNumber(this.getNextViewNumber(this.mCurrentViewNumber));
	    FlingGallery.mCurrentPosition = this.getNextPosition(this.getNextPosition(FlingGallery.mCurrentPosition));
	} 
	
	// Both views that have come round ahead of the move are refilled.
	if (newViewNumber != this.mCurrentViewNumber) {
	    this.mCurrentViewNumber = newViewNumber;
	    if (this.mFlingDirection < 0) {
		this.mViews[this.getNextViewNumber(this.mCurrentViewNumber)].recycleView(this.getNextPosition(FlingGallery.mCurrentPosition));
		this.mViews[this.getNextViewNumber(this.getNextViewNumber(this.mCurrentViewNumber))].recycleView(this.getNextPosition(this.getNextPosition(FlingGallery.mCurrentPosition)));
	    } else {
		this.mViews[this.getPrevViewNumber(this.mCurrentViewNumber)].recycleView(this.getPrevPosition(FlingGallery.mCurrentPosition));
		this.mViews[this.getPrevViewNumber(this.getPrevViewNumber(this.mCurrentViewNumber))].recycleView(this.getPrevPosition(this.getPrevPosition(FlingGallery.mCurrentPosition)));
	    }
	}
	
	this.mViews[this.mCurrentViewNumber].requestFocus();
        this.mAnimation.prepareAnimation(this.mCurrentViewNumber);
        this.startAnimation(this.mAnimation);
        this.mFlingDirection = 0;
    }
    
    // Processes snapping back or forward depending on the scroll ratio.
    void processScrollSnap() {
	// Width 480, ratio 0.5 gives a border of 240. Offset ≤ -240 goes to the previous view, ≥ 240
	// to the next, and anything between leaves direction 0 and snaps back.
	float snapBorderWidth = this.mGalleryWidth * this.mSnapBorderRatio;
	int snapBorderOffset = this.mGalleryWidth - (int)snapBorderWidth;
	int currentOffset = this.mViews[this.mCurrentViewNumber].getCurrentOffset();
	if (currentOffset <= (snapBorderOffset * -1))
	    this.mFlingDirection = 1; 
	if (currentOffset >= snapBorderOffset)
	    this.mFlingDirection = -1;
    }
    
    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
	// Sees every event before the children and never consumes it.
	final int action = event.getAction();
        
        switch (action) {
        
        case MotionEvent.ACTION_DOWN:
            this.START_X  = event.getX();
            break;
            
        case MotionEvent.ACTION_MOVE:
            if (Math.abs(this.START_X - event.getX()) > 40) {
                FlingGallery.mScrollState = true;
            }
            break;
        }

        return super.dispatchTouchEvent(event);
    }
    
    /**
     * FlipperAnimation animates the visible flipper.
     * 
     * @see android.view.animation.Animation
     */
    
    private class FlingGalleryAnimation extends Animation {
	
	/**
	 * Stays true if a touch stops the animation early, so the next prepareAnimation treats it as
	 * interrupted.
	 */
	private boolean mIsAnimationInProgres = false;
	private int mRelativeViewNumber = 0;
	private int mInitialOffset = 0;
	private int mTargetOffset = 0;
	private int mTargetDistance = 0;
	
	public FlingGalleryAnimation() {
	}
	
	// Prepares the animation for horizontal shift; shift direction is determined automatically.
	public void prepareAnimation(int relativeViewNumber) {
	    // If a new target arrives mid-animation in the same direction, all views jump to the old
	    // target first. A reversal continues from where the views are.
	    if (this.mRelativeViewNumber != relativeViewNumber) {
		if (this.mIsAnimationInProgres) {
		    // We must cancel the previous animation and set the offset to target accordingly.
		    int direction = (relativeViewNumber == FlingGallery.this.getPrevViewNumber(this.mRelativeViewNumber)) ? 1 : -1;
		    int prevDirection = (this.mTargetDistance < 0) ? 1 : -1;
		    if (prevDirection == direction)
			for (int i = 0; i < VIEW_COUNT; i++)
			    FlingGallery.this.mViews[i].setOffset(this.mTargetOffset, 0, this.mRelativeViewNumber);
		}
		this.mRelativeViewNumber = relativeViewNumber;
	    }
	    
	    // The target is always 0, since getViewOffset of a view against itself is 0, so the
	    // distance is minus the current scroll.
	    this.mInitialOffset = FlingGallery.this.mViews[this.mRelativeViewNumber].getCurrentOffset();
	    this.mTargetOffset = FlingGallery.this.getViewOffset(this.mRelativeViewNumber, this.mRelativeViewNumber);
	    this.mTargetDistance = this.mTargetOffset - this.mInitialOffset;
	    
	    this.setDuration(FlingGallery.this.mAnimationDuration);
	    this.setInterpolator(FlingGallery.this.mInterpolater);
	    this.mIsAnimationInProgres = true;
	}
	
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation transform) {
	    // Clamp to 1 so an overshooting time cannot move views past the target.
	    if (interpolatedTime > 1)
		interpolatedTime = 1;
	    
	    int offset = this.mInitialOffset + ((int)(this.mTargetDistance * interpolatedTime));
	    // Every view except the next neighbour (positive distance) or previous neighbour (negative
	    // distance) follows the offset. A zero distance moves none.
	    for (int i = 0; i < VIEW_COUNT; i++)
		if ((this.mTargetDistance > 0 && i != FlingGallery.this.getNextViewNumber(this.mRelativeViewNumber)) || (this.mTargetDistance < 0 && i != FlingGallery.this.getPrevViewNumber(this.mRelativeViewNumber)))
		    FlingGallery.this.mViews[i].setOffset(offset, 0, this.mRelativeViewNumber);
	}
	
	@Override
	public boolean getTransformation(long currentTime, Transformation outTransformation) {
	    boolean more = true;
	    // On completion, all views settle on the target. A touch during the animation stops it
	    // early, leaving views where they are.
	    if (!super.getTransformation(currentTime, outTransformation)) {
		for (int i = 0; i < FlingGallery.VIEW_COUNT; i++)
		    FlingGallery.this.mViews[i].setOffset(this.mTargetOffset, 0, this.mRelativeViewNumber);
		this.mIsAnimationInProgres = false;
		more = false;
	    }
	    else if (FlingGallery.this.mIsTouched || FlingGallery.this.mIsDragging)
		more = false;
	    return more;
	}
	
    }
    
    /**
     * Holder for one of the aggregated flipper views.  There will only be 5 views
     * and the views will be dynamically recycled.
     * 
     * @see android.widget.FrameLayout
     */
    
    private class FlingGalleryView {
	
	private FrameLayout mParentLayout = null;
	private FrameLayout mInvalidLayout = null;
	private LinearLayout mInternalLayout = null;
	private View mExternalView = null;
	private int mViewNumber;
	private int mLastPosition;
	
	/**
	 * The placeholder is created once and reused for every out-of-range position.
	 */
	public FlingGalleryView(int viewNumber, FrameLayout parentLayout) {
	    this.mViewNumber = viewNumber;
	    this.mParentLayout = parentLayout;
	    
	    this.mInvalidLayout = new FrameLayout(FlingGallery.this.mContext);
	    this.mInvalidLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
	    
	    this.mInternalLayout = new LinearLayout(FlingGallery.this.mContext);
	    this.mInternalLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
	    this.mParentLayout.addView(this.mInternalLayout);
	}
	
	/**
	 * Out-of-range positions show the placeholder. With no adapter, the previous view is removed
	 * and added back unchanged.
	 */
	public void recycleView(int position) {
	    this.mLastPosition = position;
	    if (mExternalView != null)
		this.mInternalLayout.removeView(this.mExternalView);
	    if (FlingGallery.this.mAdapter != null) {
		// Positions outside the adapter range show an empty placeholder view.
		if ((position < FlingGallery.this.getFirstPosition()) || (position > FlingGallery.this.getLastPosition()))
                    this.mExternalView = this.mInvalidLayout;
                else
		    this.mExternalView = FlingGallery.this.mAdapter.getView(position, this.mExternalView, this.mInternalLayout);
            }
	    if (this.mExternalView != null)
		this.mInternalLayout.addView(this.mExternalView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
	}
	
	public void setOffset(int offset, int yOffset, int relativeViewNumber) {
	    // Adds this view's slot offset relative to the centred view.
	    offset = offset + FlingGallery.this.getViewOffset(this.mViewNumber, relativeViewNumber);
	    this.mInternalLayout.scrollTo(offset, yOffset);
	}
	
	public int getCurrentOffset() {
	    return this.mInternalLayout.getScrollX();
	}

	/**
	 * Reports the position this view was last recycled with.
	 */
	public void requestFocus() {
	    this.mInternalLayout.requestFocus();
	    if (FlingGallery.this.mOnFlingListener != null) {
		FlingGallery.this.mOnFlingListener.onFling(this.mLastPosition, this.mExternalView);
	    }
	}
	
    }
    
    private class FlingGestureDetector extends GestureDetector.SimpleOnGestureListener {
	private boolean mFlingVertical = false;
	
	@Override
	public boolean onDown(MotionEvent event) {
	    // Returning true keeps the rest of the gesture coming to this detector.
	    FlingGallery.this.mIsTouched = true;
	    FlingGallery.this.mFlingDirection = 0;
	    this.mFlingVertical = false;
	    // Note: Must return true since we process an event sequence, other wise we won't receive up or move messages.
	    return true;
	}
	
	/**
	 * Distances are in pixels and velocity in pixels per second.
	 */
	private static final int swipe_min_distance = 120;
        private static final int swipe_threshold_veloicty = 400;
        private static final int swipe_max_off_path = 250;
        
	@Override
	public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
	    
	    // If we're vertical flinging don't process this.
            if (this.mFlingVertical)
               return false;
            
            // Too much vertical change.
            if (Math.abs(event1.getY() - event2.getY()) > swipe_max_off_path)
               return false;

            // left to right swipe
           if ((event2.getX() - event1.getX() > swipe_min_distance) && (Math.abs(velocityX) > swipe_threshold_veloicty)) {
        	// movePrevious clears mIsTouched and mIsDragging, so onGalleryTouchEvent does not snap
        	// again on the following ACTION_UP.
        	FlingGallery.mScrollState = true;
        	FlingGallery.this.movePrevious();

           }
           
            // right to left swipe
            if ((event1.getX() - event2.getX() > swipe_min_distance) && (Math.abs(velocityX) > swipe_threshold_veloicty)) {
        	   FlingGallery.mScrollState = true;
               FlingGallery.this.moveNext();
            }
            
        return false;
        
	}
	
	@Override
	public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
	    if (event2.getAction() == MotionEvent.ACTION_MOVE) {
		// Determine if we are flinging vertically in which case we ignore scroll.
		// Once marked as vertical, the rest of the gesture sequence stays vertical.
		if (Math.abs(event2.getY() - event1.getY()) > Math.abs(event2.getX() - event1.getX()))
		    this.mFlingVertical = true;
		
		if (!this.mFlingVertical) {
		    
		    
		    if (!FlingGallery.this.mIsDragging) {
			FlingGallery.this.mIsTouched = true;
			FlingGallery.this.mIsDragging = true;
			FlingGallery.this.mFlingDirection = 0;
			// The start time and offset of the drag bound how far the following moves may travel.
			FlingGallery.this.mScrollTimestamp = System.currentTimeMillis();
			FlingGallery.this.mCurrentOffset = FlingGallery.this.mViews[FlingGallery.this.mCurrentViewNumber].getCurrentOffset();
		    }

		FlingGallery.mScrollState = true;

		    // Width 480 and duration 300 ms give 1600 px/s, so 150 ms into a drag the shift is
		    // capped at 240 px.
		    float velocity = ((float)FlingGallery.this.mGalleryWidth / ((float)FlingGallery.this.mAnimationDuration / 1000.0f));
		    long currentTime = System.currentTimeMillis();
		    long timePast = currentTime - FlingGallery.this.mScrollTimestamp;
		    float maxDiffX = velocity * ((float)timePast / 1000.0f);
		    
		    float diffX = event1.getX() - event2.getX();
		    if (diffX < (-1.0f * maxDiffX))
			diffX = maxDiffX * -1.0f;
		    if (diffX > maxDiffX)
			diffX = maxDiffX;
		    
		    // The drag is limited to one gallery width either way.
		    int offsetX = Math.round(FlingGallery.this.mCurrentOffset + diffX);
		    if (offsetX >= FlingGallery.this.mGalleryWidth)
			offsetX = FlingGallery.this.mGalleryWidth;
		    if (offsetX <= (FlingGallery.this.mGalleryWidth * -1))
			offsetX = FlingGallery.this.mGalleryWidth * -1;
		    
		    for (int i = 0; i < FlingGallery.VIEW_COUNT; i++)
			FlingGallery.this.mViews[i].setOffset(offsetX, 0, FlingGallery.this.mCurrentViewNumber);
		}
	    }
	    return false;
	}
	
	@Override
	public void onLongPress(MotionEvent event) {
	    // Direction 0 makes processGesture snap back to the current view.
	    FlingGallery.this.mFlingDirection = 0;
	    FlingGallery.this.processGesture();
	}
	
	@Override
	public void onShowPress(MotionEvent event) {
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent event) {
	    // With no direction, the ACTION_UP handling snaps back instead of moving.
	    FlingGallery.this.mFlingDirection = 0;
	    return false;
	}
	
    }

}
