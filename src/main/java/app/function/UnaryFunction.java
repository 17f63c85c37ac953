/*
 * Generic one-argument function; its single abstract method lets lambdas implement it.
 */
package app.function;

public interface UnaryFunction<P1, R> {
    R apply(P1 p1);
}
