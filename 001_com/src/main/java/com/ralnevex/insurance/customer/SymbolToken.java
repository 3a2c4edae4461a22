/*
 * Pairs a token type, handed to BaseToken, with one fixed character, and tests it for a dollar
 * sign.
 */
package com.ralnevex.insurance.customer;

public final class SymbolToken extends BaseToken {

    public final char symbol;

    public SymbolToken(int type, char symbol) {
        super(type);
        this.symbol = symbol;
    }

    public char getSymbol() {
        return this.symbol;
    }

    public boolean isDollar() {
        return this.symbol == '$';
    }
}
