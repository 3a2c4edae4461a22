package com.ralnevex.insurance.customer;

/**
 * Fixed symbol layout with ten blocks: blocks 0 to 8 hold 156 units of data each, block 9 holds 155.
 */
public final class SymbolConfig extends SymbolBase {
    public SymbolConfig() {
        super(false, 1558, 620, 22, 22, 36, -1, 62);
    }

    @Override
    public int getBlockCount() {
        return 10;
    }

    @Override
    public int getDataLengthForBlock(int row) {
        if (row <= 8) {
            return 156;
        } else {
            return 155;
        }
    }
}
