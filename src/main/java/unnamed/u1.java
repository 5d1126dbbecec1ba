package unnamed;

public final class u1 implements uv {
	public u1(int kind) {
	}

	@Override
	public Object invoke() {
		return l71.a;
	}
}
