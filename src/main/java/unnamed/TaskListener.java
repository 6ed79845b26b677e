package unnamed;

/** Connection state a BaseTask belongs to; the task runs only while this state is current. */
public interface TaskListener {
}
