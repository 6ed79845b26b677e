package unnamed;

public final class AfterTerminateOperator<T> implements EventStream.Operator<T, T> {
    public final NoArgAction action;

    public AfterTerminateOperator(NoArgAction action) {
        if (action == null) {
            throw new NullPointerException("Action can not be null");
        }
        this.action = action;
    }

    @Override
    public ApiObserver<? super T> lift(ApiObserver<? super T> child) {
        return new ApiObserver<T>(child) {
            @Override
            public void onCompleted() {
                try {
                    child.onCompleted();
                } finally {
                    runAction();
                }
            }

            @Override
            public void onError(Throwable exception) {
                try {
                    child.onError(exception);
                } finally {
                    runAction();
                }
            }

            public void runAction() {
                try {
                    AfterTerminateOperator.this.action.call();
                } catch (Throwable arg) {
                    FatalErrors.rethrowIfFatal(arg);
                    ErrorHooks.report(arg);
                }
            }

            @Override
            public void onNext(T value) {
                child.onNext(value);
            }
        };
    }
}
