/*
 * Tests field arithmetic directly. A reduction polynomial with six set bits must be refused. For
 * two binary fields and one prime field, dividing one by an element and multiplying back must give
 * one, must leave the inputs unchanged and must refuse division by zero.
 */
package iaik.security.ecc.math.field;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigInteger;
import java.util.Random;

import org.junit.jupiter.api.Test;

class BinaryFieldTest {

	@Test
	void sixSetBitsAreNeitherTrinomialNorPentanomial() {
		// 0x3f has six set bits, so it has neither three nor five terms.
		FieldException e = assertThrows(FieldException.class,
				() -> new BinaryFieldValueImpl(new int[] { 0x3f }).getTransformed());
		assertEquals("irreducible is neiter trinomial nor pentamonial", e.getMessage());
	}

	@Test
	void inverseTimesElementIsOne() {
		// sect163k1's pentanomial and a trinomial over several words
		Field[] fields = { new BinaryField(163, BigInteger.ONE.shiftLeft(163).add(BigInteger.valueOf(0xc9))),
				new BinaryField(233, BigInteger.ONE.shiftLeft(233).setBit(74).setBit(0)),
				new PrimeField(BigInteger.valueOf(1000003)) };
		// A fixed seed makes every run use the same elements.
		Random rnd = new Random(1);
		for (Field f : fields) {
			FieldElement one = f.newElement(BigInteger.ONE);
			for (int i = 0; i < 20; i++) {
				// 240-bit values are wider than any of these fields.
				FieldElement a = f.newElement(new BigInteger(240, rnd));
				FieldElement copy = (FieldElement) a.clone();
				assertEquals(one, FieldElement.divide(one, a).multiply(a));
				// divide is static and must not change its arguments.
				assertEquals(copy, a, "static ops leave arguments as they were");
			}
		}
		// Zero has no inverse, so dividing by it must throw.
		assertThrows(ArithmeticException.class,
				() -> FieldElement.divide(fields[0].newElement(BigInteger.ONE), fields[0].newElement(BigInteger.ZERO)));
	}
}
