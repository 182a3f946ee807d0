/*
 * Corrects a received Reed–Solomon codeword in place over GenericGaloisField.DEFAULT. decode
 * computes syndromes and returns 0 if all are zero. Otherwise runEuclideanAlgorithm derives the
 * error locator and evaluator, findErrorLocations finds the locator's roots, findErrorMagnitudes
 * gets the error values, and decode subtracts each value at its position in the caller's array. It
 * returns the number of corrected symbols; DecodeException signals an uncorrectable word.
 */
package reedsolomon;

import decoding.DecodeException;

public final class ReedSolomonDecoder {
   private final GenericGaloisField field;

   public ReedSolomonDecoder() {
      field = GenericGaloisField.DEFAULT;
   }

   // The roots of the error locator give the error positions.
   private int[] findErrorLocations(GaloisPolynomial errorLocator) throws DecodeException {
      // The locator's degree is the error count. With degree 2, exactly two roots must turn up
      // among the nonzero field elements, and the scan stops once both are found.
      int numErrors = errorLocator.degree();
      int[] locations = new int[numErrors];
      int found = 0;

      for(int candidate = 1; candidate < this.field.size() && found < numErrors; ++candidate) {
         if (errorLocator.evaluateAt(candidate) == 0) {
            locations[found] = this.field.inverse(candidate);
            ++found;
         }
      }

      if (found != numErrors) {
         throw DecodeException.create();
      } else {
         return locations;
      }
   }

   // Computes the error value at each location from the evaluator and the locator's formal derivative.
   private int[] findErrorMagnitudes(GaloisPolynomial errorEvaluator, GaloisPolynomial errorLocator, int[] errorLocations) {
      int degree = errorLocator.degree();
      int[] derivativeCoefficients = new int[degree];

      // Coefficients are stored highest degree first. For degree 2, the x^1 term scaled by 1
      // becomes the constant at index 1, and the x^2 term scaled by 2 becomes the x coefficient at
      // index 0.
      for(int i = 1; i <= degree; ++i) {
         derivativeCoefficients[degree - i] = this.field.multiply(i, errorLocator.coefficient(i));
      }

      GaloisPolynomial formalDerivative = new GaloisPolynomial(this.field, derivativeCoefficients);
      int count = errorLocations.length;
      int[] magnitudes = new int[count];

      for(int i = 0; i < count; ++i) {
         int xiInverse = this.field.inverse(errorLocations[i]);
         // Evaluated at the inverse of each location, so that magnitude = -omega(X^-1) /
         // sigma'(X^-1).
         int numerator = this.field.subtract(0, errorEvaluator.evaluateAt(xiInverse));
         int denominator = this.field.inverse(formalDerivative.evaluateAt(xiInverse));
         magnitudes[i] = this.field.multiply(numerator, denominator);
      }

      return magnitudes;
   }

   private GaloisPolynomial[] runEuclideanAlgorithm(GaloisPolynomial r, GaloisPolynomial rLast, int numCheckCodewords) throws DecodeException {
      // Makes rLast start as the higher-degree polynomial; decode passes x^n and the syndrome
      // polynomial.
      if (r.degree() < rLast.degree()) {
         GaloisPolynomial temp = rLast;
         rLast = r;
         r = temp;
      }

      GaloisPolynomial t = this.field.zero();
      GaloisPolynomial nextT = this.field.one();

      while(true) {
         // advance the remainder and the t sequence by one step
         GaloisPolynomial temp = rLast;
         rLast = r;
         r = temp;
         GaloisPolynomial tLast = t;
         t = nextT;
         // Stops once the remainder's degree drops below half the check count. With 4 check
         // symbols, that is at degree 1 or less.
         if (r.degree() < numCheckCodewords / 2) {
            break;
         }

         if (r.isZero()) {
            throw DecodeException.create();
         }

         GaloisPolynomial quotient = this.field.zero();
         int leadingTerm = r.coefficient(r.degree());
         int inverseLeadingTerm = this.field.inverse(leadingTerm);

         int degreeDiff;
         int factor;
         // Long division of rLast by r: each pass cancels rLast's leading term and adds the
         // matching monomial to the quotient.
         for(; rLast.degree() >= r.degree() && !rLast.isZero(); rLast = rLast.subtract(r.multiplyByMonomial(degreeDiff, factor))) {
            degreeDiff = rLast.degree() - r.degree();
            factor = this.field.multiply(rLast.coefficient(rLast.degree()), inverseLeadingTerm);
            quotient = quotient.add(this.field.monomial(degreeDiff, factor));
         }

         // Keeps t in step with the remainders: the new t equals the older t minus quotient times
         // t.
         nextT = quotient.multiply(t).subtract(tLast).negative();
      }

      int sigmaAtZero = t.coefficient(0);
      // A sigma(0) of zero cannot be scaled to 1. Otherwise both polynomials are divided by it,
      // giving a locator whose constant term is 1.
      if (sigmaAtZero == 0) {
         throw DecodeException.create();
      } else {
         int inverse = this.field.inverse(sigmaAtZero);
         return new GaloisPolynomial[]{t.scale(inverse), r.scale(inverse)};
      }
   }

   public int decode(int[] received, int numCheckCodewords, int[] erasures) throws DecodeException {
      GaloisPolynomial poly = new GaloisPolynomial(this.field, received);
      int[] syndromes = new int[numCheckCodewords];
      boolean hasError = false;

      // Syndromes are evaluations at exp(n) down to exp(1), stored from index 0. With 4 check
      // symbols, index 0 holds the value at exp(4) and index 3 the value at exp(1).
      for(int i = numCheckCodewords; i > 0; --i) {
         int eval = poly.evaluateAt(this.field.exp(i));
         syndromes[numCheckCodewords - i] = eval;
         if (eval != 0) {
            hasError = true;
         }
      }

      // All syndromes being zero means the word is already valid, and received is left unchanged.
      if (!hasError) {
         return 0;
      } else {
         GaloisPolynomial knownErrors = this.field.one();
         if (erasures != null) {
            for(int erasure : erasures) {
               int location = this.field.exp(received.length - 1 - erasure);
               GaloisPolynomial term = new GaloisPolynomial(this.field, new int[]{this.field.subtract(0, location), 1});
               knownErrors = knownErrors.multiply(term);
            }
         }

         GaloisPolynomial syndrome = new GaloisPolynomial(this.field, syndromes);
         GaloisPolynomial[] sigmaOmega = this.runEuclideanAlgorithm(this.field.monomial(numCheckCodewords, 1), syndrome, numCheckCodewords);
         GaloisPolynomial sigma = sigmaOmega[0];
         GaloisPolynomial omega = sigmaOmega[1];
         int[] errorLocations = this.findErrorLocations(sigma);
         int[] errorMagnitudes = this.findErrorMagnitudes(omega, sigma, errorLocations);

         for(int i = 0; i < errorLocations.length; ++i) {
            // Logs count from the end of the array: with 10 symbols and a log of 3, the error is
            // at index 6. A log at or beyond the length gives a negative index and fails.
            int position = received.length - 1 - this.field.log(errorLocations[i]);
            if (position < 0) {
               throw DecodeException.create();
            }

            received[position] = this.field.subtract(received[position], errorMagnitudes[i]);
         }

         return errorLocations.length;
      }
   }
}
