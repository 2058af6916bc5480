package iaik.security.ecc.math.field;

import iaik.security.ecc.util.Utils;

import java.math.BigInteger;

/**
 * Binary FieldValue Implementation.
 * The int array polynomial_ contains the coefficients of the polynomial,
 * packed 32 per int with the least significant int at index 0.
 * 
 *
 */
class BinaryFieldValueImpl implements Value
{
	// Order equals -1 indicates unknown order
        private static final int UNKNOWN_ORDER = -1;
	
	/**
	 * FieldValue.
	 */
	protected int[] polynomial_;

	/**
	 * The Order of this Element i.e. the position of the highest coefficient of value 1.
	 */
	protected int order_ = UNKNOWN_ORDER;

	/**
	 * 
	 * @param poly
	 *            The polynomial
	 * @return The order of the polynomial
	 */
	protected static int calcOrder(int[] poly)
	{
		// An all-zero polynomial also gives 0, the same as the constant 1; {0x0, 0x1} gives 32.
		int order = 0;
		int mask;
		boolean done = false;
		int j = poly.length;
		while ((j > 0) && !done)
		{
			j--;
			if (poly[j] != 0)
			{
				mask = 0x80000000;
				for (int i = 0; i < 32; i++)
				{
					if ((poly[j] & mask) != 0)
					{
						order = 32 * j + (31 - i);
						done = true;
						break;
					}
					mask >>>= 1;
				}
			}
		}
		return order;
	}

	/**
	 * Returns a string representing the passed integer (ignoring sign).
	 * Thereby interpreting the bits as part of a polynomial and returning 
	 * the corresponding hex-value.
	 * 
	 * @param poly
	 *            The coefficients of a polynomial
	 * @return string The polynomials coefficients as hex-string
	 */
	static String toString(int poly)
	{
		return Integer.toHexString(poly);
	}

	/**
	 * Constructor.
	 * 
	 * @param polynomial
	 *            The coefficients of a polynomial
	 */
	public BinaryFieldValueImpl(int[] polynomial)
	{
		this(polynomial,polynomial.length);
	}
	
	/**
	 * Constructor.
	 * 
	 * @param coeff
	 *            The coefficients of a polynomial
	 * @param size
	 *            Number of ints of the internal representation
	 */
  BinaryFieldValueImpl(int[] coeff, int size)
  {
    // A longer input loses its high words; a shorter one is zero-padded up to size.
    this.polynomial_ = new int[size];
    int max = coeff.length;
    if (max > size) {
      max = size;
    }
    System.arraycopy(coeff, 0, this.polynomial_, 0, max);
  }

	/**
	 * Clone.
	 * 
	 * @return an identical copy of this element.
	 */
	public Object clone()
	{
		try
		{
			BinaryFieldValueImpl bfv = (BinaryFieldValueImpl) super.clone();
			int[] pc = new int[polynomial_.length];
			// The array is copied so clone and original never share coefficients; the cached order
			// comes along from super.clone and stays valid.
			System.arraycopy(polynomial_, 0, pc, 0, pc.length);
			bfv.polynomial_ = pc;
			return bfv;
		}
		catch (CloneNotSupportedException e)
		{
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * equals.
	 * 
	 * @param obj
	 *            the object to compare this element with.
	 * @return true - if obj is structural equal, false otherwise.
	 */
	public boolean equals(Object obj)
	{
		if (!(obj instanceof BinaryFieldValueImpl))
		{
			return false;
		}
		BinaryFieldValueImpl bfv = (BinaryFieldValueImpl) obj;
		// Arrays of different length are unequal even with the same value, e.g. {1} and {1, 0}.
		if (bfv.polynomial_.length != polynomial_.length)
		{
			return false;
		}
		
		return Utils.equalsBlock(polynomial_, bfv.polynomial_);

	}
	
	/**
	 * Returns the position of the highest coefficient with value '1'.
	 * 
	 * @return The current Order
	 */
	public int getOrder()
	{
            // The cached order is valid only while polynomial_ is unchanged; the shifts reset it,
            // and writes through getPolynomial need updateOrder.
            if (this.order_ == UNKNOWN_ORDER) {
                this.order_ = BinaryFieldValueImpl.calcOrder(this.polynomial_);
            }
            return this.order_;
	}

	/**
	 * hash code method.
	 * 
	 * @return hash code for this object
	 */
	public int hashCode()
	{
		// Includes the length as equals does, so equal values hash equally.
		int hash = polynomial_.length;
		for (int i = 0; i < polynomial_.length; i++)
		{
			hash = hash + polynomial_[i];
		}
		return hash;
	}

	/**
	 * Test whether the polynomial is one.
	 * 
	 * @return true, if the polynomial is one, otherwise false
	 */
	public boolean isOne()
	{
		// All higher words must be zero.
		int i = polynomial_.length - 1;
		// Index 0 is left for the check below.
		while (i > 0) {
                    if (this.polynomial_[i] != 0) {
                        return false;
                    }
                    i--;
                }
		
		// Implies only the last entry must be tested if indeed 1.
		return (polynomial_[0] == 1);
	}

	/**
	 * Test whether the polynomial_ is null.
	 * @return true, if the polynomial_ is null, otherwise false
	 */
	public boolean isZero()
	{
		for (int i = 0; i < polynomial_.length; i++)
		{
			if (polynomial_[i] != 0)
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Performs leftwise shifts of the internal representation.<br>
	 * The size of <code>polynomial_</code> is never changed !!!
	 * 
	 * @param shiftBits
	 *            Number of Bit-shifts
	 */
	public void shiftLeft(int shiftBits)
	{
		order_ = UNKNOWN_ORDER;
		if (shiftBits > 31) {
                    // Whole words move first: 40 bits is 1 word plus 8 bits. Words pushed past the
                    // top are dropped, and a shift of the full length or more leaves zero.
                    int wordShifts = shiftBits >>> 5;  // Equivalent to dividing by 32
                    shiftBits &= 31;  // Equivalent to shiftBits%32
                    int[] buffer = new int[this.polynomial_.length];
                    if (wordShifts < this.polynomial_.length) {
                        System.arraycopy(this.polynomial_, 0, buffer,
                                        wordShifts,
                                        this.polynomial_.length - wordShifts);
                    }
                    this.polynomial_ = buffer;
                }
		if (shiftBits > 0)
		{
			int bufferNext = 0;
			int bufferPrev = 0;
			// Bits leaving the top of each word carry into the low end of the next higher word;
			// the top word's carry is discarded.
			int rs = 32 - shiftBits;
			for (int i = 0; i < this.polynomial_.length; i++)
			{
				bufferNext = this.polynomial_[i] >>> rs;
				this.polynomial_[i] = this.polynomial_[i] << shiftBits;
				this.polynomial_[i] = this.polynomial_[i] | bufferPrev;
				bufferPrev = bufferNext;
			}
		}
		
	}

	/**
	 * Performs rightwise shifts of the internal representation.<br>
	 * The size of <code>polynomial_</code> is never changed !!!
	 * 
	 * @param shiftBits
	 *            Number of Bit-shifts
	 */
	public void shiftRight(int shiftBits)
	{
		order_ = UNKNOWN_ORDER;
		if (shiftBits > 31) {
                    // Low words fall off the bottom; the remaining bit shift follows below.
                    int wordShifts = shiftBits >>> 5;  // Equivalent to dividing by 32
                    int[] buffer = new int[this.polynomial_.length];
                    if (wordShifts < this.polynomial_.length) {
                        System.arraycopy(this.polynomial_, wordShifts, buffer, 0,
                                        this.polynomial_.length - wordShifts);
                    }
                    this.polynomial_ = buffer;
                    shiftBits &= 31;  // Equivalent to shiftBits%32
                }
		if (shiftBits > 0)
		{

			int cShifts = 32 - shiftBits;
			// For shiftBits 4, mask 0xF keeps the four low bits, which move to the top (cShifts =
			// 28) of the next lower word.
			int mask = 0xFFFFFFFF >>> cShifts;
			int bufferPrev = 0;
			int bufferNext = 0;
			for (int i = this.polynomial_.length - 1; i >= 0; i--)
			{
				bufferNext = this.polynomial_[i] & mask;
				this.polynomial_[i] = this.polynomial_[i] >>> shiftBits;
				this.polynomial_[i] = this.polynomial_[i] | bufferPrev;
				bufferPrev = bufferNext << cShifts;
			}
		}

	}

	/**
	 * Test whether the bit-position is set.
	 * In order to test the j'th bit must set the read mask m_j to 1 and AND it
	 * to the word that holds it, which is Math.floor(j/32).
	 * 
	 * @param bitPosition
	 *            The Bit-position
	 * @return True if bit is set otherwise False
	 */
	public boolean testBit(int bitPosition)
	{
		// Bit 0 is the lowest bit of word 0; 37 is word 1, bit 5. Positions beyond the array read
		// as zero.
		int wordPos = bitPosition >>> 5;  // Equivalent to dividing by 32
		int bitPos = bitPosition & 31;  // Equivalent to bitPosition%32
		if (wordPos >= polynomial_.length)
		{
			return false;
		}

		int mask = 1 << (bitPos);
		return (((polynomial_[wordPos] & mask) != 0));
	}

	/**
	 * Returns a new BigInteger, representing the internal representation of
	 * BinaryField. The length of the BigInteger representation is same as that
	 * of internal representation.
	 * 
	 * @return new BigInteger containing the internal representation of this
	 *         BinaryFieldElement.
	 */
	public BigInteger toBigInt()
	{
		BigInteger ret = Constants.BIG_ZERO;
		for (int i = 0; i < polynomial_.length; i++)
		{
			// Masking into a long avoids sign extension of words with bit 31 set; word i counts as
			// 2^(32*i).
			ret = ret.add(BigInteger.valueOf(polynomial_[i] & 0xFFFFFFFFL).shiftLeft(32 * i));
		}
		return ret;
	}

	/**
	 * Calculates a BigEndian byte array representation of a BinaryFieldValue.
	 * For example: b_1 is moved at position <code>ret.length-1</code> in ret and b_16 is the
	 * leftmost byte of ret, i.e. at position <code>[0]</code>.
	 * 
	 * @param len
	 *            Length of the byte array
	 * @return The BigEndian representation of the parameter in length bytes
	 */
	public byte[] toByteArray(int len)
	{
		byte[] ret = new byte[len];
		int i = 0;
		boolean done = false;

		while (!done)
		{
			for (int j = 0; j < 4; j++)
			{
				if (4 * i + j < len)
				{
					int shift = j << 3;
					// Word i fills bytes from the end, low byte last: word 0 = 0x11223344 with len
					// 4 gives {0x11, 0x22, 0x33, 0x44}. A smaller len drops high bytes; len must
					// not exceed 4 * polynomial_.length, or the read runs past the array.
					ret[len - 1 - 4 * i - j] = (byte) ((polynomial_[i] & (255 << shift)) >>> shift);
				}
				else
				{
					// Reaching the first position beyond len ends the outer loop after this word.
					done = true;
				}
			}
			i++;
		}
		return ret;
	}

	/**
	 * returns a string representation of the internal representation of field
	 * element
	 * 
	 * @return String String representation of this bitFieldImpl
	 */
	public String toString()
	{
		String ts = "";
		for (int i = 0; i < polynomial_.length; i++)
		{
			// Words are printed highest first, without leading zeros.
			ts = toString(polynomial_[i]) + " " + ts;
		}
		return "Polynomial: " + ts;
	}

	/*-------------------MISC FUNCTIONS---------------------*/

	/**
	 * Method <code>getPolynomial</code>.
	 * Access the internal int[] representation of the field element.
	 * 
	 * @return the internal coefficient array
	 */
	int[] getPolynomial()
	{
		// The live array, not a copy; after writing into it callers must call updateOrder.
		return polynomial_;
	}

	/**
	 * Marks the order as unknown, so that it is recalculated on the next
	 * call of <code>getOrder</code>.
	 * 
	 */
	void updateOrder()
	{
		this.order_ = UNKNOWN_ORDER;
	}

	/**
	 * Return internal representation of sparse polynomial_ for use with very
	 * fast reduction for sparse polynomial_ <br>
	 * Note: only internal representation is sparse. User sees the same dense
	 * field as ever before.
	 * 
	 * @return The positions of the set coefficients, at most five
	 * @throws FieldException if more than five coefficients are set
	 */
	protected int[] getTransformed() throws FieldException
	{
		// Set-bit positions are collected in ascending order, e.g. bits 0, 2 and 5 give {0, 2, 5};
		// a sixth set bit throws.
		int[] ret = new int[5];
		int pos = 0;
		for (int i = 0; i < polynomial_.length; i++)
		{
			if (polynomial_[i] != 0)
			{
				int mask = 0x00000001;
				int x = polynomial_[i];
				for (int j = 0; j < 32; j++)
				{
					if ((x & mask) != 0)
					{
						if (pos > 4)
						{
							throw new FieldException("FieldException.1");
						}
						ret[pos++] = 32*i + j;
					}
					// Stops early once no higher bits remain; with bit 31 set the sign-extending
					// shift keeps x nonzero, so only the j < 32 bound ends the scan.
					x = x >> 1;
					if (x == 0)
					{
						break;
					}
				}
			}
		}
		if (pos != 5)
		{
			// Fewer than five set bits yield a shorter array.
			int[] rn = new int[pos];
			System.arraycopy(ret, 0, rn, 0, pos);
			ret = rn;
		}

		return ret;
	}
}
