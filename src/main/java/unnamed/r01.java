package unnamed;

public final class r01 {
    public final long a;

    public r01(long freeBytes) {
        a = freeBytes;
    }
}
