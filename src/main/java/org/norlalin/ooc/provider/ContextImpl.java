/*
 * In-memory JNDI context that keeps one level of bindings in a hashtable and reaches deeper names
 * by recursion. Each String method parses its name into a CompositeName and delegates to its Name
 * overload. For a multi-component name, the first component is resolved to a context and the
 * suffix is passed on. Stored values are wrapped in binding holders: References and Referenceables
 * become ReferenceBindingHolder, which is resolved through NamingManager on lookup, and everything
 * else becomes SimpleBindingHolder. A child ContextImpl records its parent and name, and
 * getNameInNamespace walks these links. close clears the environment and blocks later writes, but
 * reads still work.
 */
package org.norlalin.ooc.provider;

import java.util.Hashtable;

import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.NotContextException;
import javax.naming.Reference;
import javax.naming.Referenceable;

import org.apache.log4j.Logger;

public class ContextImpl implements Context {
	private static final Logger	LOG						= Logger.getLogger( ContextImpl.class );
	private final NameParser	nameParser				= new NameParserImpl();
	/**
	 * Maps one name component to its BindingHolder; setBinding and removeBinding only ever receive
	 * single components, so compound names never appear as keys.
	 */
	private Hashtable			bindings				= new Hashtable();
	/**
	 * Each context owns its table: the constructor clones what it is given, so a subcontext starts
	 * with the parent's settings at creation time, and later changes on either side stay separate.
	 */
	private Hashtable			environment				= null;
	private ContextImpl			parent					= null;
	/**
	 * parent and name are set only when this context is bound into another ContextImpl; a root
	 * context keeps null for both, which ends the walk in getNameInNamespace.
	 */
	private String				name					= null;
	/**
	 * Cleared by close and checked only through assertCanWrite, so lookups and listings still work
	 * on a closed context.
	 */
	private boolean				open					= true;

	public ContextImpl( Hashtable environment ) {
		this.environment = (environment == null) ? new Hashtable() : (Hashtable)environment.clone();
	}

	public void close() throws NamingException {
		environment.clear();
		open = false;
	}

	public Hashtable getEnvironment() throws NamingException {
		return (Hashtable)environment.clone();
	}

	public Object addToEnvironment( String propName, Object propVal ) throws NamingException {
		return environment.put( propName, propVal );
	}

	public Object removeFromEnvironment( String propName ) throws NamingException {
		return environment.remove( propName );
	}

	public void bind( String name, Object obj ) throws NamingException {
		bind( nameParser.parse( name ), obj );
	}

	public void unbind( String name ) throws NamingException {
		unbind( nameParser.parse( name ) );
	}

	public Name composeName( Name name, Name prefix ) throws NamingException {
		return nameParser.parse( composeName( name.toString(), prefix.toString() ) );
	}

	/**
	 * Example: name "b" with prefix "a" gives "a/b"; an empty prefix gives "/b", which
	 * CompositeName reads as an empty first component followed by "b".
	 */
	public String composeName( String name, String prefix ) throws NamingException {
		return prefix + "/" + name;
	}

	public Context createSubcontext( String name ) throws NamingException {
		return createSubcontext( nameParser.parse( name ) );
	}

	public void destroySubcontext( String name ) throws NamingException {
		destroySubcontext( nameParser.parse( name ) );
	}

	public String getNameInNamespace() throws NamingException {
		// Example: for a context bound as "b" inside a context bound as "a" under a root, the root
		// gives "", "a" gives "/a" and "b" gives "/a/b".
		return (parent == null) ? "" : parent.getNameInNamespace() + "/" + name;
	}

	public NameParser getNameParser( String name ) throws NamingException {
		return getNameParser( nameParser.parse( name ) );
	}

	public NamingEnumeration listBindings( String name ) throws NamingException {
		return listBindings( nameParser.parse( name ) );
	}

	public NamingEnumeration list( String name ) throws NamingException {
		return list( nameParser.parse( name ) );
	}

	public Object lookup( String name ) throws NamingException {
		return lookup( nameParser.parse( name ) );
	}

	public Object lookupLink( String name ) throws NamingException {
		return lookupLink( nameParser.parse( name ) );
	}

	public void rebind( String name, Object obj ) throws NamingException {
		rebind( nameParser.parse( name ), obj );
	}

	public void rename( String oldName, String newName ) throws NamingException {
		rename( nameParser.parse( oldName ), nameParser.parse( newName ) );
	}

	protected Context lookupContext( String name ) throws NamingException {
		return lookupContext(nameParser.parse(name));
	}
	public NamingEnumeration listBindings( Name name ) throws NamingException {
		return doList( name, true );
	}

	protected NamingEnumeration doList( Name name, boolean listBindings ) throws NamingException {
		NamingEnumeration namingEnum = null;
		Context ctx = null;

		if( name.isEmpty() ) {
			// An empty name lists this context's own holders; a longer name finds the target
			// context and asks it for "", so for a nested ContextImpl the listing comes from this
			// branch in the owning context.
			namingEnum = new NamingEnumerationImpl( bindings.values(), listBindings );
		} else {
			ctx = lookupContext( name );
			namingEnum = listBindings ? ctx.listBindings( "" ) : ctx.list( "" );
		}

		return namingEnum;
	}

	public NamingEnumeration list( Name name ) throws NamingException {
		// Yields NameClassPairs, so listing never instantiates referenced objects.
		return doList( name, false );
	}

	protected BindingHolder getBindingHolder( String name ) throws NameNotFoundException {
		BindingHolder value = (BindingHolder)bindings.get( name );

		if( value == null ) { throw new NameNotFoundException( "name not found : " + name ); }

		return value;
	}

	protected Object getBindingObject( String name ) throws NamingException {
		BindingHolder value = getBindingHolder( name );
		// Resolving through the holder means a Reference binding yields the factory-built object,
		// while a plain binding yields the object as stored.
		return value.resolveBinding().getObject();
	}

	protected void addBinding( String name, Object obj ) throws NamingException {
		ContextImpl context = null;
		BindingHolder bindingHolder = null;

		// Reference is tested first, then Referenceable, then ContextImpl; only the ContextImpl
		// case sets up the parent link, and any other object is stored as given.
		if( obj instanceof Reference ) {
			bindingHolder = new ReferenceBindingHolder( (Reference)obj, new CompositeName( name ), this, environment );
		} else if( obj instanceof Referenceable ) {
			bindingHolder = new ReferenceBindingHolder( (Referenceable)obj, new CompositeName( name ), this, environment );
		} else if( obj instanceof ContextImpl ) {
			context = (ContextImpl)obj;

			// A context already attached elsewhere is refused; rename clears parent before
			// rebinding so that it gets past this check.
			if( context.parent != null ) { throw new NameAlreadyBoundException( "A Context may not be bound multiple times" ); }

			context.name = name;
			context.parent = this;
			bindingHolder = new SimpleBindingHolder( name, context );
		} else {
			bindingHolder = new SimpleBindingHolder( name, obj );
		}

		bindings.put( name, bindingHolder );
	}

	protected void setBinding( String name, Object obj, boolean rebind ) throws NamingException {
		if( rebind ) {
			addBinding( name, obj );
		} else {
			if( isBound( name ) ) { throw new NameAlreadyBoundException( "name already bound : " + name ); }

			addBinding( name, obj );
		}
	}

	protected void removeBinding( String name ) {
		// Removing a name that is not bound does nothing, so unbinding a missing leaf is not an
		// error.
		bindings.remove( name );
	}

	protected boolean isBound( String name ) {
		Object value = bindings.get( name );
		return (value != null);
	}
	public Object lookupLink( Name name ) throws NamingException {
		return lookup( name );
	}

	public void rename( Name oldName, Name newName ) throws NamingException {
		// The stored object is moved, so a reference stays unresolved. A context leaves its parent
		// for the bind and gets it back if the bind fails. Binding first means an occupied new name
		// throws before the old binding is removed.
		ContextImpl from = (ContextImpl)lookupContext( oldName.getPrefix( oldName.size() - 1 ) );
		// from owns the last component; for a one-component oldName such as "x", the prefix is
		// empty and lookupContext returns this context itself.
		Object obj = from.getBindingHolder( oldName.get( oldName.size() - 1 ) ).getBoundObject();
		ContextImpl context = (obj instanceof ContextImpl) ? (ContextImpl)obj : null;

		if( context != null ) { context.parent = null; }

		try {
			bind( newName, obj );
		} catch( NamingException e ) {
			if( context != null ) { context.parent = from; }
			throw e;
		}
		unbind( oldName );
	}

	public void destroySubcontext( Name name ) throws NamingException {
		Context context = null;
		LOG.debug( "destroySubcontext " + name );
		assertCanWrite();

		if( name.isEmpty() ) { throw new NamingException( "empty Name not allowed : does not refer to a subcontext" ); }

		if( name.size() == 1 ) {
			// lookupContext throws NotContextException when the bound object is not a context.
			if( isBound( name.get( 0 ) ) ) { lookupContext( name ); }

			// An unbound single name also reaches this line and is removed silently, so destroying
			// a missing subcontext does not throw.
			removeBinding( name.get( 0 ) );
		} else {
			// Intermediate components must name contexts; otherwise lookupContext throws
			// NameNotFoundException or NotContextException before anything changes.
			context = lookupContext( name.get( 0 ) );
			context.destroySubcontext( name.getSuffix( 1 ) );
		}
	}

	public Context createSubcontext( Name name ) throws NamingException {
		ContextImpl context = null;
		LOG.debug( "createSubcontext " + name );
		assertCanWrite();
		context = new ContextImpl( environment );
		// bind attaches the new context as a child of whichever context receives the last
		// component; if the bind fails, the new context is simply dropped.
		bind( name, context );
		return context;
	}

	protected Context lookupContext( Name name ) throws NamingException {
		Object obj = null;
		Context context = null;
		obj = lookup( name );

		if( obj instanceof Context ) {
			context = (Context)obj;
		} else {
			throw new NotContextException( "object bound at name " + name + " is not a Context" );
		}

		return context;
	}

	public Object lookup( Name path ) throws NamingException {
		Object value = null;
		LOG.debug( "lookup " + path );

		// An empty path returns this context, which rename relies on through lookupContext when
		// the old name has one component.
		if( path.size() == 0 ) {
			value = this;
		} else {
			value = getBindingObject( path.get( 0 ) );

			if( path.size() > 1 ) {
				// Example: with "a" bound to a String, looking up "a/b" fails here, while looking
				// up "a" alone returns the String.
				if( !(value instanceof Context) ) { throw new NamingException( "name indexes into non-context" ); }

				value = ((Context)value).lookup( path.getSuffix( 1 ) );
			}
		}

		return value;
	}

	public void bind( Name name, Object obj ) throws NamingException {
		LOG.debug( "bind " + name );
		bind( name, obj, false );
	}

	public void rebind( Name name, Object obj ) throws NamingException {
		LOG.debug( "rebind " + name );
		bind( name, obj, true );
	}

	private void bind( Name name, Object obj, boolean rebind ) throws NamingException {
		Context ctxt = null;
		assertCanWrite();

		if( name.isEmpty() ) { throw new NamingException( "unable to bind to empty name" ); }

		if( name.size() == 1 ) {
			setBinding( name.get( 0 ), obj, rebind );
		} else {
			ctxt = lookupContext( name.get( 0 ) );
			if( rebind ) { ctxt.rebind( name.getSuffix( 1 ), obj ); } else { ctxt.bind( name.getSuffix( 1 ), obj ); }
		}
	}

	public void unbind( Name name ) throws NamingException {
		Context ctxt = null;
		LOG.debug( "unbind " + name );
		assertCanWrite();

		if( name.isEmpty() ) { throw new NamingException( "unable to unbind an empty name" ); }

		if( name.size() == 1 ) {
			removeBinding( name.get( 0 ) );
		} else {
			ctxt = lookupContext( name.get( 0 ) );
			ctxt.unbind( name.getSuffix( 1 ) );
		}
	}

	public NameParser getNameParser( Name name ) throws NamingException {
		Context ctxt = null;
		NameParser nameParser = null;

		if( name.isEmpty() ) {
			nameParser = this.nameParser;
		} else {
			ctxt = lookupContext( name.get( 0 ) );
			nameParser = ctxt.getNameParser( name.getSuffix( 1 ) );
		}

		return nameParser;
	}

	private void assertCanWrite() throws NamingException {
		if( !open ) { throw new NamingException( "context is closed" ); }
	}

	public String toString() {
		return "Context=" + name;
	}

	/**
	 * Every name is read as a CompositeName, so "/" separates components and every context shares
	 * the same syntax.
	 */
	class NameParserImpl implements NameParser {
		public Name parse( String name ) throws NamingException {
			return new CompositeName( name );
		}
	}

}
