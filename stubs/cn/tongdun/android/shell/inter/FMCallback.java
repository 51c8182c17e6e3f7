// Stand-in for Tongdun fraud detection (cn.tongdun.android.shell, device fingerprint SDK): receives the black box.
package cn.tongdun.android.shell.inter;

public interface FMCallback {
    void onEvent(String blackBox);
}
