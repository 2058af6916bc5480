package iaik.security.ecc.math.field;

import java.math.BigInteger;

/**
 * The binary field GF(2^m) in polynomial basis, reduced by a trinomial or
 * pentanomial.
 */
public class BinaryField implements Field {

	/** The degree m. */
	private final int m_;

	/** Ints of a value; bit m fits in them. */
	private final int words_;

	/** The irreducible polynomial. */
	private final BinaryFieldValueImpl irreducible_;

	/** The irreducible's set-bit positions, ascending. */
	private final int[] transformed_;

	/**
	 * Creates the field.
	 * 
	 * @param m
	 *            the degree
	 * @param irreducible
	 *            the reduction polynomial's bits, bit m included
	 * @throws FieldException
	 *             if it is neither trinomial nor pentanomial
	 */
	public BinaryField(int m, BigInteger irreducible) {
		m_ = m;
		words_ = m / 32 + 1;
		irreducible_ = toValue(irreducible, words_);
		transformed_ = irreducible_.getTransformed();
	}

	/**
	 * Returns the degree.
	 * 
	 * @return m
	 */
	public int getM() {
		return m_;
	}

	/**
	 * @see iaik.security.ecc.math.field.Field#getFieldId()
	 */
	public int getFieldId() {
		return BINARY;
	}

	/**
	 * @see iaik.security.ecc.math.field.Field#newElement(java.math.BigInteger)
	 */
	public FieldElement newElement(BigInteger value) {
		return new BinaryFieldElement(this,
				reduce(toValue(value, 2 * words_).getPolynomial()));
	}

	/**
	 * @see iaik.security.ecc.math.field.Field#getByteLength()
	 */
	public int getByteLength() {
		return (m_ + 7) / 8;
	}

	/**
	 * Returns the value of the low 32·words bits of v.
	 */
	private static BinaryFieldValueImpl toValue(BigInteger v, int words) {
		int[] poly = new int[words];
		for (int i = 0; i < words; i++) {
			poly[i] = v.shiftRight(32 * i).intValue();
		}
		return new BinaryFieldValueImpl(poly);
	}

	/**
	 * Adds y to x in place.
	 */
	static void addTo(BinaryFieldValueImpl x, BinaryFieldValueImpl y) {
		int[] xp = x.getPolynomial();
		int[] yp = y.getPolynomial();
		for (int i = 0; i < xp.length; i++) {
			xp[i] ^= yp[i];
		}
		x.updateOrder();
	}

	/**
	 * Returns a · b reduced; the comb method, one shift per bit of a word.
	 */
	BinaryFieldValueImpl multiply(BinaryFieldValueImpl a, BinaryFieldValueImpl b) {
		int[] r = new int[2 * words_];
		BinaryFieldValueImpl s = new BinaryFieldValueImpl(a.getPolynomial(),
				words_ + 1);
		for (int j = 0; j < 32; j++) {
			int[] sp = s.getPolynomial();
			for (int k = 0; k < words_; k++) {
				if (b.testBit(32 * k + j)) {
					for (int i = 0; i <= words_; i++) {
						r[k + i] ^= sp[i];
					}
				}
			}
			s.shiftLeft(1);
		}
		return reduce(r);
	}

	/**
	 * Reduces a polynomial of up to 2·words ints mod the irreducible.
	 */
	private BinaryFieldValueImpl reduce(int[] poly) {
		BinaryFieldValueImpl v = new BinaryFieldValueImpl(poly);
		int[] p = v.getPolynomial();
		for (int i = v.getOrder(); i >= m_; i--) {
			if (v.testBit(i)) {
				for (int t : transformed_) {
					int bit = i - m_ + t;
					p[bit >>> 5] ^= 1 << (bit & 31);
				}
			}
		}
		return new BinaryFieldValueImpl(p, words_);
	}

	/**
	 * Returns the inverse of a nonzero a by the extended Euclidean algorithm.
	 */
	BinaryFieldValueImpl invert(BinaryFieldValueImpl a) {
		if (a.isZero()) {
			throw new ArithmeticException("Zero is not invertible");
		}
		BinaryFieldValueImpl u = (BinaryFieldValueImpl) a.clone();
		BinaryFieldValueImpl v = (BinaryFieldValueImpl) irreducible_.clone();
		BinaryFieldValueImpl g1 = new BinaryFieldValueImpl(new int[] { 1 }, words_);
		BinaryFieldValueImpl g2 = new BinaryFieldValueImpl(new int[0], words_);
		while (!u.isOne()) {
			int j = u.getOrder() - v.getOrder();
			if (j < 0) {
				BinaryFieldValueImpl t = u;
				u = v;
				v = t;
				t = g1;
				g1 = g2;
				g2 = t;
				j = -j;
			}
			BinaryFieldValueImpl t = (BinaryFieldValueImpl) v.clone();
			t.shiftLeft(j);
			addTo(u, t);
			t = (BinaryFieldValueImpl) g2.clone();
			t.shiftLeft(j);
			addTo(g1, t);
		}
		return g1;
	}
}
