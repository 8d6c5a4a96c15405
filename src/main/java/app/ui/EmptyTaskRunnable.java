package app.ui;

/**
 * Runnable that does nothing in any mode.
 */
public final class EmptyTaskRunnable implements Runnable {
    public final int mode;

    public EmptyTaskRunnable(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                return;
            }
        }
    }
}
