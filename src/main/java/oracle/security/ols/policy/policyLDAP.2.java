package oracle.security.ols.policy;

import oracle.security.ols.util.GetOpt;

/**
 * The parsed values of one administration command are kept in static fields, so every instance
 * shares them. A value set by an earlier call stays until a later call overwrites it.
 */
public class policyLDAP extends policy
{	
	/** data values */
	private static String m_command = "dummy";
	/**
	 * This is the usual LDAP port, held as text. Only -p replaces it, and only with a non-null
	 * argument.
	 */
	private static String m_ldapPort = "389";
	private static String m_ldapHost = null;
	private static String m_bindDN = null;
	private static String m_bindPassword = null;
	private static String m_longName = null;
	private static String m_shortName = null;
	private static String m_numericTag = null;
	private static String m_parentName = null;
	private static String m_profileName = null;
	private static String m_maxReadLabel = null;
	private static String m_maxWriteLabel = null;
	private static String m_minWriteLabel = null;
	private static String m_defReadLabel = null;
	private static String m_defRowLabel = null;
	private static String m_privileges = null;
	private static String m_userDN = null;
	/**
	 * This starts as an empty string, unlike the other connection fields, which start as null. It
	 * is replaced by whatever -b returns.
	 */
	private static String m_adminContext = "";
	private static String m_auditSuccessType = null;
	/**
	 * Only altergroupparent's option 200 sets this, and nothing here resets it, so it stays true
	 * for any later call in the same process.
	 */
	private static boolean m_clearParent = false;


	/**
		* Parse the command line. 
		*
		* @param args the commandline via the OLS Administration tool. 
	 * @return 	true -- requires further processing
	 *				false - Does not require processing, it has been handled internally.
		*/
    	private boolean processCommand(String[] args)
    	{		
		/* initially set return value */	
		boolean rt = true;
		
		// args[0] is read before any check, so an empty array throws
		// ArrayIndexOutOfBoundsException. Each branch builds a fresh GetOpt over the whole array
		// with the same short options b, h, p, D and w; only the long option list differs. The
		// case numbers under getLongind() belong to the list built for the same command word, so
		// the two must change together.
		if (args[0].equals("createpolicy")) 
		{	
			m_command = "createpolicy";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("createpolicy"));			
			// Error printing in the parser is turned off. A rejected option comes back as '?' and
			// is answered with showHelp below.
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						// A null argument leaves the default "389" in place.
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					// All long options come back as 0, and getLongind() tells which one it was. A
					// long option with no argument is passed over by the null check.
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									// The check runs before the name is stored. No result is used
									// here, so any effect it has comes from the call itself.
									isValidPolicyName(curopt);
									setPolicyName(curopt);
									break;
	
								case 2:
									isValidColumnName(curopt);
									setColumnName(curopt);
									break;
	
								case 3:
									/* parse policy options */
									alterOptions(curopt.toUpperCase(), false);
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					// This is the only path that makes the method return false. Help has been
					// shown and the caller is told no further processing is needed.
					case 'd':
						showHelp(args[0]);
						rt = false;
						break;

					// Help is shown for an option the parser rejects, but rt stays true, so the
					// caller still goes on to process the command.
					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
		}
		
		else if (args[0].equals("alterpolicy")) 
		{	
			m_command = "alterpolicy";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("alterpolicy"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									// Here the name is stored without an isValidPolicyName call,
									// and there is no column option. Index 2 is the option list.
									setPolicyName(curopt);
									break;
	
								case 2:
									/* parse policy options */
									alterOptions(curopt.toUpperCase(), true);
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 'd':
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
		}

		else if (args[0].equals("droppolicy")) 
		{	
			m_command = "droppolicy";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("droppolicy"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 'd':
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
		}
	
		else if (args[0].equals("createlevel")) 
		{	
			m_command = "createlevel";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("createlevel"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								case 2:
									m_numericTag = curopt;
									break;
	
								case 3:
									// The short and long names are checked before they are stored.
									// The numeric tag at index 2 is kept as raw text, neither
									// checked nor converted.
									isValidShortName(curopt);
									m_shortName = curopt;
									break;
	
								case 4:
									isValidLongName(curopt);
									m_longName = curopt;
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 'd':
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
			
                        // Words left after the options are joined onto the long name, one space
                        // before each, so a long name the shell split into several words comes
                        // back whole. For example, a long name "Top" with leftover words "Secret"
                        // and "Level" becomes "Top Secret Level". A leftover word equal to the
                        // command word is skipped wherever it sits. If no long name option was
                        // given, m_longName still holds null, or the value from an earlier call,
                        // and Java concatenation then gives text such as "null Secret".
                        for (int i = opt.getOptind(); i < args.length; i++)
                        {
                                if (!args[i].equals("createlevel"))
                                {
                                        m_longName = m_longName + " " + args[i];
                                }
                        }
		}
		
		else if (args[0].equals("alterlevel")) 
		{	
			m_command = "alterlevel";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("alterlevel"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								case 2:
									// Unlike createlevel, the short name is taken as given, with
									// no isValidShortName call.
									m_shortName = curopt;
									break;
	
								case 3:
									isValidLongName(curopt);
									m_longName = curopt;
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 'd':
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
			
                        // This does the same joining as createlevel: leftover words other than
                        // "alterlevel" are added to the long name, a space before each.
                        for (int i = opt.getOptind(); i < args.length; i++)
                        {
                                if (!args[i].equals("alterlevel"))
                                {
                                        m_longName = m_longName + " " + args[i];
                                }
                        }
		}
		
		else if (args[0].equals("droplevel")) 
		{	
			m_command = "droplevel";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("droplevel"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								// Index 2 is the short name. There is no long name option and no
								// joining of leftover words.
								case 2:
									m_shortName = curopt;
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 'd':
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
		}

		else if (args[0].equals("createcompartment")) 
		{	
			// This has the same long option layout as createlevel, but no loop joins leftover
			// words. Words after the options are therefore not added to the long name.
			m_command = "createcompartment";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("createcompartment"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								case 2:
									m_numericTag = curopt;
									break;
	
								case 3:
									isValidShortName(curopt);
									m_shortName = curopt;
									break;
	
								case 4:
									isValidLongName(curopt);
									m_longName = curopt;
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 'd':
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
		}
                                                                                                              
		else if (args[0].equals("altercompartment"))
                {
                        m_command = "altercompartment";
                        GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("altercompartment"));
                        opt.setOpterr(false);
                        int c;
                        String curopt;                                                                                                              
                        while ((c = opt.getopt()) != -1)
                        {
                                switch (c)
                                {
                                        case 'b':
                                                m_adminContext = opt.getOptarg();
                                                break;
                                                                                                              
                                        case 'D':
                                                m_bindDN = opt.getOptarg();
                                                break;
                                                                                                              
                                        case 'w':
                                                m_bindPassword = opt.getOptarg();
                                                break;
                        
                                        case 'h':
                                                m_ldapHost = opt.getOptarg();
                                                break;                                                                                       
                                        case 'p':
                                                curopt = opt.getOptarg();
                                                if (curopt != null)
                                                        m_ldapPort = curopt;
                                                break;                                                                                       
                                        case 0:
                                                /* long options */
                                                curopt = opt.getOptarg();
                                                if (curopt != null)
                                                {
                                                        switch (opt.getLongind())
                                                        {
                                                                case 1:
                                                                        setPolicyName(curopt);
                                                                        break;                                                                                                              
                                                                case 2:
                                                                        m_shortName = curopt;
                                                                        break;                                                                                                              
                                                                case 3:
                                                                        isValidLongName(curopt);
                                                                        m_longName = curopt;
                                                                        break;
                                                                default:
                                                                        break;
                                                        }
                                                }
                                                break;
                                                                                       
                                        case 'd':
                                                showHelp(args[0]);
                                                rt = false;
                                                break;                                                                                       
                                        case '?':
                                                showHelp(args[0]);
                                                break;                                                                                       
                                        default:
                                                break;
                                }
                        }
                        // Leftover words other than "altercompartment" are appended to the long
                        // name, a space before each, as in alterlevel.
                        for (int i = opt.getOptind(); i < args.length; i++)
                        {
                                if (!args[i].equals("altercompartment"))
                                {
                                        m_longName = m_longName + " " + args[i];
                                }
                        }
                }

		
		else if (args[0].equals("dropcompartment")) 
		{	
			m_command = "dropcompartment";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("dropcompartment"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								case 2:
									m_shortName = curopt;
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 'd':
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
		}

		else if (args[0].equals("creategroup")) 
		{	
			m_command = "creategroup";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("creategroup"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								case 2:
									m_numericTag = curopt;
									break;
	
								case 3:
									isValidShortName(curopt);
									m_shortName = curopt;
									break;
	
								case 4:
									isValidLongName(curopt);
									m_longName = curopt;
									break;
	
								// Among the create commands, only creategroup has index 5. The
								// parent name is stored as given, without a check.
								case 5:
									m_parentName = curopt;
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 'd':
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
			
                        for (int i = opt.getOptind(); i < args.length; i++)
                        {
                                if (!args[i].equals("creategroup"))
                                {
                                        m_longName = m_longName + " " + args[i];
                                }
                        }
		}

		else if (args[0].equals("altergroup")) 
		{	
			m_command = "altergroup";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("altergroup"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								case 2:
									m_shortName = curopt;
									break;
	
								case 3:
									isValidLongName(curopt);
									m_longName = curopt;
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 'd':
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
			
                        // Leftover words other than "altergroup" are appended to the long name, a
                        // space before each.
                        for (int i = opt.getOptind(); i < args.length; i++)
                        {
                                if (!args[i].equals("altergroup"))
                                {
                                        m_longName = m_longName + " " + args[i];
                                }
                        }
		}
		
		else if (args[0].equals("altergroupparent")) 
		{	
			m_command = "altergroupparent";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("altergroupparent"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								case 2:
									m_shortName = curopt;
									break;
	
								case 3:
									// The parent name is stored as given. Clearing the parent uses
									// the separate flag below rather than an empty value here.
									m_parentName = curopt;
									break;
	
								default:
									break;
							}
						}	
						break;	

					// This option is handled outside case 0, so it needs no argument and acts as a
					// plain flag.
					case 200:
						/* Clear only option */
						m_clearParent = true;
						break;
						
					case 'd':
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
		}
		
		else if (args[0].equals("dropgroup")) 
		{	
			m_command = "dropgroup";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("dropgroup"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								case 2:
									m_shortName = curopt;
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 'd':
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
		}
	
		else if (args[0].equals("createlabel")) 
		{	
			m_command = "createlabel";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("createlabel"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								case 2:
									m_numericTag = curopt;
									break;
	
								case 3:
									// Labels take only a policy name, a numeric tag and a short
									// name, with no checks on either value. There is no long name
									// and no joining of leftover words.
									m_shortName = curopt;
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 'd':
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
		}

		else if (args[0].equals("alterlabel")) 
		{	
			m_command = "alterlabel";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("alterlabel"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								case 2:
									m_numericTag = curopt;
									break;
	
								case 3:
									m_shortName = curopt;
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 'd':
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
		}

		else if (args[0].equals("droplabel")) 
		{	
			m_command = "droplabel";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("droplabel"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								case 2:
									m_shortName = curopt;
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 'd':
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
		}

		else if (args[0].equals("createprofile")) 
		{	
			// The eight long options map one to one onto the profile fields. Label and privilege
			// values are kept as raw text, exactly as typed.
			m_command = "createprofile";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("createprofile"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								case 2:
									m_profileName = curopt;
									break;
	
								case 3:
									m_maxReadLabel = curopt;
									break;
	
								case 4:
									m_maxWriteLabel = curopt;
									break;
	
								case 5:
									m_minWriteLabel = curopt;
									break;
	
								case 6:
									m_defReadLabel = curopt;
									break;
	
								case 7:
									m_defRowLabel = curopt;
									break;
	
								case 8:
									m_privileges = curopt;
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 'd':
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
		}

		else if (args[0].equals("listprofile")) 
		{	
			m_command = "listprofile";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("listprofile"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 'd':
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
		}

		else if (args[0].equals("describeprofile")) 
		{	
			m_command = "describeprofile";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("describeprofile"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								case 2:
									m_profileName = curopt;
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 'd':
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
		}

		else if (args[0].equals("adduser")) 
		{	
			m_command = "adduser";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("adduser"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								case 2:
									m_profileName = curopt;
									break;
	
								case 3:
									// The user DN is index 3 here because the profile name takes
									// index 2.
									m_userDN = curopt;
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 'd':
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
		}

		else if (args[0].equals("dropuser")) 
		{	
			m_command = "dropuser";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("dropuser"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								case 2:
									m_profileName = curopt;
									break;
	
								case 3:
									m_userDN = curopt;
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 'd':
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
		}

		else if (args[0].equals("dropprofile")) 
		{	
			m_command = "dropprofile";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("dropprofile"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								case 2:
									m_profileName = curopt;
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 'd':
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
		}
	
		else if (args[0].equals("audit")) 
		{	
			m_command = "audit";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("audit"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								case 2:
									// The audit option text is passed on as typed, without the
									// upper-casing done for policy options.
									alterAuditOptions(curopt);
									break;
	
								case 3:
									alterAuditOptionTypes(curopt);
									break;
	
								case 4:
									m_auditSuccessType = curopt;
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 'd':
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
			
                        // Leftover words are joined onto the success type with a space each, so
                        // "A" followed by "B" gives "A B". alterAuditSuccessTypes is called on
                        // every audit command. When no success type was given it receives null, or
                        // an earlier call's value, or text starting with "null " if only leftover
                        // words exist.
                        for (int i = opt.getOptind(); i < args.length; i++)
                        {
                                if (!args[i].equals("audit"))
                                {
                                        m_auditSuccessType = m_auditSuccessType + " " + args[i];
                                }
                        }
                        alterAuditSuccessTypes(m_auditSuccessType);
                }
	
		else if (args[0].equals("noaudit")) 
		{	
			// Only the policy name and the audit options are read. No success type is gathered and
			// no success-type handler is called.
			m_command = "noaudit";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("noaudit"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								case 2:
									alterAuditOptions(curopt);
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 'd':
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
		}
	
		else if (args[0].equals("addadmin")) 
		{	
			m_command = "addadmin";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("addadmin"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								case 2:
									// In addadmin the user DN is index 2, after the policy name.
									m_userDN = curopt;
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 'd':
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
		}
	
		else if (args[0].equals("dropadmin")) 
		{	
			m_command = "dropadmin";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("dropadmin"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								case 1:
									setPolicyName(curopt);
									break;
	
								case 2:
									m_userDN = curopt;
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 'd':
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
		}
	
		else if (args[0].equals("addpolcreator")) 
		{	
			m_command = "addpolcreator";
			GetOpt opt = new GetOpt("olsadmintool", args, "b:h:p:D:w:", buildLongOpts("addpolcreator"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								// This command has no policy name option, so index 1 is the user
								// DN. Addadmin, by contrast, puts the DN at index 2.
								case 1:
									m_userDN = curopt;
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 'd':
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
		}
	
		else if (args[0].equals("droppolcreator")) 
		{	
			m_command = "droppolcreator";
			GetOpt opt = new GetOpt("olsadmintoo", args, "b:h:p:D:w:", buildLongOpts("droppolcreator"));			
			opt.setOpterr(false);
			int c;
			String curopt;

			while ((c = opt.getopt()) != -1) 
			{
				switch (c) 
				{
					case 'b':
						m_adminContext = opt.getOptarg();
						break;
	
					case 'D':
						m_bindDN = opt.getOptarg();
						break;
	
					case 'w':
						m_bindPassword = opt.getOptarg();
						break;
	
					case 'h':
						m_ldapHost = opt.getOptarg();
						break;
	
					case 'p':
						curopt = opt.getOptarg();
						if (curopt != null)
							m_ldapPort = curopt;
						break;
	
					case 0:
						/* long options */
						curopt = opt.getOptarg();
						if (curopt != null)
						{
							switch (opt.getLongind()) 
							{
								// As in addpolcreator, index 1 is the user DN, because there is no
								// policy name option.
								case 1:
									m_userDN = curopt;
									break;
	
								default:
									break;
							}
						}	
						break;	
						
					case 'd':
						showHelp(args[0]);
						rt = false;
						break;

					case '?': 
						showHelp(args[0]);
						break;
	
					default:
						break;
				}
			}
		}
	
	// This is true unless a 'd' option was seen. It is also true when args[0] matched no command
	// word, or when an option came back as '?'.
	return rt;
	}
}
