/*
 * Represents a long interval [min, max], or a lazily evaluated expression node holding operand
 * ranges and an opcode. Builder methods such as Add or LT only create a node that references this
 * and the argument. getMin, getMax and Simple (and toString through Simple) first call recalc,
 * which evaluates children recursively. recalc folds a node whose operands are single values into
 * a constant leaf, and otherwise derives bounds or marks the result unknown. set overwrites a node
 * in place, so nodes that share it see the change.
 */
package com.peltetro.cvmbeans;

class Range{

	static final byte OP_NONE=0;
	static final byte OP_ADD=1;
	static final byte OP_SUB=2;
	static final byte OP_MUL=3;
	static final byte OP_DIV=4;
	static final byte OP_MOD=5;
	static final byte OP_RSH=6;
	static final byte OP_LSH=7;
	static final byte OP_COR=8;
	static final byte OP_CND=9;
	static final byte OP_OR=10;
	static final byte OP_XOR=11;
	static final byte OP_AND=12;
	static final byte OP_EQ=13;
	static final byte OP_NEQ=14;
	static final byte OP_LT=15;
	static final byte OP_GT=16;
	static final byte OP_LEQ=17;
	static final byte OP_GEQ=18;
	static final byte OP_NEG=19;
	static final byte OP_CMP=20;
	static final byte OP_NOT=21;

	/**
	 * For an expression node these hold meaningful values only after recalc runs. The two-argument
	 * set keeps min no greater than max.
	 */
	private long min,max;
	
	Range left,right;
	byte op;
	
	/**
	 * When true the bounds cannot be tracked, and the getters report the full long range instead.
	 */
	boolean unknown;

	public Range(){
		set(Long.MIN_VALUE,Long.MAX_VALUE);
	}

	public Range(long x){
		set(x); 
	}
	
	public Range(long x,long y){
		set(x,y); 
	}
	
	/**
	 * min and max stay zero until recalc computes them from the operands.
	 */
	public Range(Range l, byte o, Range r){
		left=l;
		right=r;
		op=o;
	}

	/**
	 * A unary node stores the operand on both sides, so recalc evaluates it once, because of the
	 * left!=right check.
	 */
	public Range(Range l, byte o){
		left=l;
		right=l;
		op=o;
	}

	public String toString(){
		if(Simple()){
			return ""+min;
		}
		else{
			if(unknown)
				return "unknown";
			else
				return "["+min+", "+max+"]";
		}
	}
	
	public void set(long x){
		op=OP_NONE;
		unknown=false;
		max=min=x;
		right=left=null;
	}
		
	public void set(long x,long y){
		op=OP_NONE;
		unknown=false;
		right=left=null;
		// For example, set(5,2) stores the range [2,5].
		if(x<y){
			min=x; max=y;
		}
		else{
			min=y; max=x;
		}
	}
		
	/**
	 * Copies child references rather than the subtree, so this node shares its operands with r.
	 */
	public void set(Range r){
		min=r.min;
		max=r.max;
		left=r.left;
		right=r.right;
		op=r.op;
		unknown=r.unknown;
	}
	
	private void recalc(){
		if(op==OP_NONE) return;
		left.recalc();
		if(left!=right)
			right.recalc();
		// Unknown spreads upward: one unknown operand makes the whole expression unknown.
		if(left.unknown || right.unknown){
			unknown=true;
			return;
		}
		unknown=false;
		// For example, Range(3).Add(Range(4)) folds here to the leaf 7. A zero divisor with DIV or
		// MOD throws ArithmeticException.
		if(left.min==left.max && right.min==right.max){
			// both sides simple, do all ops
			switch(op){
				case OP_ADD: min=left.min+right.min; break;
				case OP_SUB: min=left.min-right.min; break;
				case OP_MUL: min=left.min*right.min; break;
				case OP_DIV: min=left.min/right.min; break;
				case OP_MOD: min=left.min%right.min; break;
				// Java applies only the low six bits of the count when shifting a long.
				case OP_RSH: min=(left.min >> (int)right.min); break;
				case OP_LSH: min=(left.min << (int)right.min); break;
				case OP_COR: min=((left.min!=0 || right.min!=0)?1:0); break;
				case OP_CND: min=((left.min!=0 && right.min!=0)?1:0); break;
				case OP_OR: min=(left.min | right.min); break;
				case OP_XOR: min=(left.min ^ right.min); break;
				case OP_AND: min=(left.min & right.min); break;
				case OP_EQ: min=((left.min==right.min)?1:0); break;
				case OP_NEQ: min=((left.min!=right.min)?1:0); break;
				case OP_LT: min=((left.min<right.min)?1:0); break;
				case OP_GT: min=((left.min>right.min)?1:0); break;
				case OP_LEQ: min=((left.min<=right.min)?1:0); break;
				case OP_GEQ: min=((left.min>=right.min)?1:0); break;
				case OP_NEG: min=-left.min; break;
				case OP_CMP: min=~left.min; break;
				case OP_NOT: min=((left.min==0)?1:0); break;
			}
			max=min;
			// Turning the node into a leaf makes later recalc calls return at once.
			op=OP_NONE;
			left=right=null;
			return;
		}
		switch(op){
			case OP_ADD: 
				// Bounds add without overflow checks, so extreme values wrap around.
				min=left.min+right.min;
				max=left.max+right.max;
				break;
			case OP_SUB:
				// For example, [1,5] minus [2,3] gives [1-3, 5-2] = [-2,3].
				min=left.min-right.max;
				max=left.max-right.min;
				break;
			case OP_MUL:
			case OP_DIV:
			case OP_MOD:
			case OP_RSH:
			case OP_LSH:
			case OP_OR:
			case OP_XOR:
			case OP_AND:
				unknown=true;
				break;
			case OP_COR:
			case OP_CND:
			case OP_EQ:
			case OP_NEQ:
			case OP_LT:
			case OP_GT:
			case OP_LEQ:
			case OP_GEQ:
				// Comparisons and logical operators yield 0 or 1 without examining overlap.
				min=0;
				max=1;
				break;
			case OP_NEG:
				// For example, negating [2,5] gives [-5,-2].
				min=-left.max;
				max=-left.min;
				break;
			case OP_CMP:
				unknown=true;
				break;
			case OP_NOT:
				min=0;
				max=1;
				break;
		}
	}

	public long getMin(){
		recalc();
		return unknown?Long.MIN_VALUE:min;
	}

	public long getMax(){
		recalc();
		return unknown?Long.MAX_VALUE:max;
	}

	public boolean Simple(){
		recalc();
		if(unknown) return false;
		return (min==max);
	}

	/**
	 * Evaluation is deferred, so changing this node or r with set later alters the result.
	 */
	Range CondOR(Range r){
		return new Range(this,OP_COR,r);
	}

	Range CondAnd(Range r){
		return new Range(this,OP_CND,r);
	}

	Range OR(Range r){
		return new Range(this,OP_OR,r);
	}
	

	Range XOR(Range r){
		return new Range(this,OP_XOR,r);
	}

	Range AND(Range r){
		return new Range(this,OP_AND,r);
	}

	Range EQ(Range r){
		return new Range(this,OP_EQ,r);
	}

	Range NEQ(Range r){
		return new Range(this,OP_NEQ,r);
	}

	Range LT(Range r){
		return new Range(this,OP_LT,r);
	}

	Range GT(Range r){
		return new Range(this,OP_GT,r);
	}

	Range LEQ(Range r){
		return new Range(this,OP_LEQ,r);
	}

	Range GEQ(Range r){
		return new Range(this,OP_GEQ,r);
	}

	Range Lshift(Range r){
		return new Range(this,OP_LSH,r);
	}

	Range Rshift(Range r){
		return new Range(this,OP_RSH,r);
	}

	Range Div(Range r){
		return new Range(this,OP_DIV,r);
	}

	Range Mod(Range r){
		return new Range(this,OP_MOD,r);
	}

	Range Mul(Range r){
		return new Range(this,OP_MUL,r);
	}

	Range Add(Range r){
		return new Range(this,OP_ADD,r);
	}

	Range Sub(Range r){
		return new Range(this,OP_SUB,r);
	}

	Range Neg(){
		return new Range(this,OP_NEG);
	}

	Range Cmp(){
		return new Range(this,OP_CMP);
	}

	Range Not(){
		return new Range(this,OP_NOT);
	}
}
