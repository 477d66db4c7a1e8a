// Stand-in for Play services' Task under its shrunk name: the same task, with the shrunk
// a(Activity, listener) overloads for complete, success and failure listeners.
package c.d.b.a.k;

import android.app.Activity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public class Task<T> extends com.google.android.gms.tasks.Task<T> {

    /** Complete listener that receives this task type. */
    public interface CompleteListener<T> {
        void onComplete(Task<T> task);
    }

    public Task<T> a(Activity activity, CompleteListener<T> listener) {
        addOnCompleteListener(activity, task -> listener.onComplete(this));
        return this;
    }

    public Task<T> a(Activity activity, OnSuccessListener<T> listener) {
        addOnSuccessListener(activity, listener);
        return this;
    }

    public Task<T> a(Activity activity, OnFailureListener listener) {
        addOnFailureListener(activity, listener);
        return this;
    }
}
