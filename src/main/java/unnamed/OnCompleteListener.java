/*
 * Callback interface invoked with the finished Task of result type T.
 */
package unnamed;
import com.google.android.gms.tasks.Task;

import androidx.annotation.NonNull;

public interface OnCompleteListener<T> {

    void onComplete(@NonNull Task<T> task);
}
