package sop.gl;

/**
 * Mutable boolean holder, so a method can change a flag the caller still holds.
 */
public class Bool {
	
	public boolean b;
	
	
	/****************************************************
	 * public Bool( Bool b)
	 ****************************************************/
	public Bool( Bool b){
		// Copies the value, so later changes to either object leave the other alone. A null
		// argument throws NullPointerException.
		this.b= b.b;
	}
	
	/****************************************************
	 * public Bool( boolean b)
	 ****************************************************/
	public Bool( boolean b){
		this.b= b ;
	}
	
	/****************************************************
	 * public Bool( Boolean b)
	 ****************************************************/
	public Bool( Boolean b){
		// Unboxing a null Boolean throws NullPointerException.
		this.b= b ;
	}
	
	/****************************************************
	 * public Bool(  )
	 ****************************************************/
	public Bool( ){
		this.b= false;
	}

/****************************************************
 * public boolean tru( )
 ****************************************************/
public boolean tru( ){
	// tru(), get() and value() all return the same field.
	return b;
}

/****************************************************
 * public boolean fals( )
 ****************************************************/
public boolean fals( ){
	return !b;
}

/****************************************************
 * public void set( boolean b)
 ****************************************************/
public void set( boolean b){
	this.b = b;
}

/****************************************************
 * public void set( Boolean b)
 ****************************************************/
public void set( Boolean b){
	// As in the Boolean constructor, null throws NullPointerException.
	this.b = b;
}



/****************************************************
 * public boolean get( )
 ****************************************************/
public boolean get(){
	return b;
}

/****************************************************
 * public boolean value( )
 ****************************************************/
public boolean value(){
	return b;
}

public Bool toBool(){
	// Returns a new, independent copy.
	return new Bool ( b);
}



}
