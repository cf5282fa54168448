/* Stand-in for Play Core's obfuscated task (d_2): wraps a gms Task and calls listeners back on the main looper. */
package u0;

import com.google.android.gms.tasks.Task;

public class d_2 {
    public interface a {
        void a(d_2 task);
    }

    private final Task<Object> task;

    public d_2(Task<Object> task) {
        this.task = task;
    }

    public void a(a listener) {
        // The gms Task default executor posts to the main looper.
        task.addOnCompleteListener(t -> listener.a(this));
    }

    public boolean g() {
        return task.isComplete();
    }

    public boolean h() {
        return task.isSuccessful();
    }

    public Object f() {
        return task.getResult();
    }
}
