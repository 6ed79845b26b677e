/*
 * Immutable value object that only stores the eleven values passed to its constructor, with no
 * checks or logic of its own.
 */
package unnamed;

/** Vision text line parcel (LineBoxParcel) read by TopupRouletteResultCreator. */
public final class TopupRouletteResult {
    public final WordBoxParcel[] words;
    public final PaymentAmount box;
    public final PaymentAmount secondBox;
    public final PaymentAmount thirdBox;
    public final String text;
    public final float confidence;
    public final String language;
    public final int firstInt;
    public final boolean flag;
    public final int secondInt;
    public final int thirdInt;

    public TopupRouletteResult(WordBoxParcel[] words, PaymentAmount box, PaymentAmount secondBox, PaymentAmount thirdBox,
            String text, float confidence, String language, int firstInt, boolean flag, int secondInt, int thirdInt) {
        // Arguments are stored as given and nulls are allowed; the words array is kept by
        // reference, not copied, so later changes to it show in this object.
        this.words = words;
        this.box = box;
        this.secondBox = secondBox;
        this.thirdBox = thirdBox;
        this.text = text;
        this.confidence = confidence;
        this.language = language;
        this.firstInt = firstInt;
        this.flag = flag;
        this.secondInt = secondInt;
        this.thirdInt = thirdInt;
    }
}
