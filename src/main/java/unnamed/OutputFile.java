package unnamed;

/** A new MediaStore entry: its Uri and the descriptor it is written through. */
public final class OutputFile {
    public final Object first;
    public final Object second;

    public OutputFile(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
