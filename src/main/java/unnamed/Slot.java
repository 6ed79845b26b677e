package unnamed;

public final class Slot {
    public final ResultStatus target;
    public final int index;

    public Slot(ResultStatus baseImplementedInterface, int id) {
        Preconditions2.checkNotNull(baseImplementedInterface);
        this.target = baseImplementedInterface;
        this.index = id;
    }

    public final ResultStatus getTarget() {
        return target;
    }

    public final int getIndex() {
        return index;
    }
}
