package com.peltetro.util;

/**
 * Static lookups keyed by the numeric hardware type code a drive reports. The class holds no
 * instance state. Each predicate is its own hand-kept list, so adding a code means editing every
 * list that should accept it.
 */
public class AmplifierConstants 
{   
	/**
	 * Display names returned by getAmpHardwareName. That method reads these fields at call time,
	 * so reassigning one changes the names it reports.
	 */
	public static String HWTYPE_ACCELNET_MICRO_PANEL_STRING = "ACJ";
	public static String HWTYPE_XENUS_XTL_STRING = "XTL";
	public static String HWTYPE_ETHERCAT_STRING = "AEP";
	public static String HWTYPE_ADP_STRING = "ADP";
	public static String HWTYPE_ADP_R_STRING = "ADP-R";
	public static String HWTYPE_XEL_OBS_STRING = "XEL Obsolete";
	public static String HWTYPE_XEL_STRING = "XEL";
	public static String HWTYPE_XEL_R_OBS_STRING = "XEL-R Obsolete";
	public static String HWTYPE_XEL_R_STRING = "XEL-R";
	public static String HWTYPE_XML_STRING = "XML";
	public static String HWTYPE_XML_R_STRING = "XML-R";
	public static String HWTYPE_XPL_STRING = "XPL";
	public static String HWTYPE_XPL_R_STRING = "XPL-R";
	public static String HWTYPE_AEM_OBS_STRING = "AEM Obsolete";
	public static String HWTYPE_AEM_STRING = "AEM";
	public static String HWTYPE_APM_STRING = "APM";
	public static String HWTYPE_AE2_STRING = "AE2";
	public static String HWTYPE_SEM_STRING = "SEM";
	public static String HWTYPE_AP2_STRING = "AP2";
	public static String HWTYPE_SPM_STRING = "SPM";
	public static String HWTYPE_SE2_STRING = "SE2";
	public static String HWTYPE_SP2_STRING = "SP2";
	public static String HWTYPE_XE2_STRING = "XE2";
	public static String HWTYPE_XE2_R_STRING = "XE2-R";
	public static String HWTYPE_800_1770_STRING = "800-1770";
	public static String HWTYPE_800_1782_STRING = "800-1782";
	public static String HWTYPE_BE2_STRING = "BE2";
	public static String HWTYPE_BE2_R_STRING = "BE2-R";
	public static String HWTYPE_BP2_STRING = "BP2";
	public static String HWTYPE_BP2_R_STRING = "BP2-R";
	public static String HWTYPE_XP2_STRING = "XP2";
	public static String HWTYPE_XP2_R_STRING = "XP2-R";
	public static String HWTYPE_TE2_STRING = "TE2";
	public static String HWTYPE_TP2_STRING = "TP2";
	public static String HWTYPE_BEL_STRING = "BEL";
	public static String HWTYPE_BEL_R_STRING = "BEL-R";
	public static String HWTYPE_BPL_STRING = "BPL";
	public static String HWTYPE_BPL_R_STRING = "BPL-R";
	public static String HWTYPE_TEL_STRING = "TEL";
	public static String HWTYPE_SP4_STRING = "SP4";
	public static String HWTYPE_SE4_STRING = "SE4";
	public static String HWTYPE_ME4_STRING = "ME4";
	public static String HWTYPE_MP4_STRING = "MP4";
	public static String HWTYPE_XM2_STRING = "XM2";
	public static String HWTYPE_XM2_R_STRING = "XM2-R";
	public static String HWTYPE_BML_STRING = "BML";
	public static String HWTYPE_NEP_STRING = "NEP";
	public static String HWTYPE_NPP_STRING = "NPP";
	public static String HWTYPE_801_1895_STRING = "801-1895";
	public static String HWTYPE_801_1896_STRING = "801-1896";
	public static String HWTYPE_801_1903_STRING = "801-1903";
	public static String HWTYPE_801_1904_STRING = "801-1904";
	public static String HWTYPE_800_1946_STRING = "801-1946";
	public static String HWTYPE_IES_STRING = "IES";
	public static String HWTYPE_IEL_STRING = "IEL";
	public static String HWTYPE_IPL_STRING = "IPL";

	/**
	 * Code 529 also passes isAmpResolverType, so a panel check and a resolver check can both be
	 * true for one drive.
	 */
	public static boolean isAmpAccelnetMicroPanel(short hwType)
	{
		// Case labels must fit in a short (at most 32767) or the switch will not compile; the
		// largest code used here is 9008.
		switch (hwType)
		{
			case 521:
			case 529:
				return true;
			default:
				return false;
		}
	}

	public static boolean isAmpAccelnetMicroModule(short hwType)
	{
		switch (hwType)
		{
			case 520:
			case 524:
			case 1008:
				return true;
			default:
				return false;
		}
	}

	public static boolean isAmpAccelus(short hwType)
	{
		switch (hwType)
		{
			case 0:
			case 1:
			case 2:
				return true;
			default:
				return false;
		}
	}

	/**
	 * 514 is listed in OBSOLETED_HARDWARE_TYPES but is still accepted here and by
	 * isHwTypeSupported.
	 */
	public static boolean isAmpAccelnet(short hwType)
	{
		switch (hwType)
		{
			case 512:
			case 514:
			case 515:
			case 522:
			case 523:
			case 527:
			case 531:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Accepts exactly the same four codes as isAmpXSL. Edit both together to keep them in
	 * agreement.
	 */
	public static boolean isAmpXenus(short hwType)
	{
		switch (hwType)
		{
			case 513:
			case 517:
			case 519:
			case 526:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Every code here also passes isAmpResolverType.
	 */
	public static boolean isAmpXenusResolver(short hwType)
	{
		switch (hwType)
		{
			case 516:
			case 518:
			case 800:
			case 832:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Some codes here, such as 836 and 868, are not accepted by isHwTypeSupported.
	 */
	public static boolean isAmpResolverType(short hwType)
	{
		switch (hwType)
		{
			case 516:
			case 518:
			case 529:
			case 800:
			case 832:
			case 836:
			case 864:
			case 868:
			case 880:
			case 884:
			case 976:
			case 980:
			case 992:
			case 996:
			case 4104:
			case 4105:
			case 4120:
			case 4136:
			case 4280:
			case 4296:
			case 4312:
			case 4328:
			case 4376:
			case 4392:
			case 4472:
			case 4536:
			case 4537:
			case 4552:
			case 4680:
			case 4696:
				return true;
			default:
				return false;
		}
	}

	/**
	 * 832 is also a Xenus resolver type, and both return true for it.
	 */
	public static boolean isAmpXSJ(short hwType)
	{
		switch (hwType)
		{
			case 784:
			case 788:
			case 832:
				return true;
			default:
				return false;
		}
	}

	public static boolean isAmpXenusPlus(short hwType)
	{
		switch (hwType)
		{
			case 4096:
			case 4097:
			case 4104:
			case 4105:
			case 4112:
			case 4120:
			case 4128:
			case 4136:
				return true;
			default:
				return false;
		}
	}

	public static boolean isAmpXSL(short hwType)
	{
		switch (hwType)
		{
			case 513:
			case 517:
			case 519:
			case 526:
				return true;
			default:
				return false;
		}
	}

	public static boolean isAmpAEM(short hwType)
	{
		switch (hwType)
		{
			case 4144:
			case 4145:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Every code here also passes isAmpCyclone5.
	 */
	public static boolean isAmpXenusCompact(short hwType)
	{
		switch (hwType)
		{
			case 4528:
			case 4529:
			case 4530:
			case 4536:
			case 4537:
			case 4544:
			case 4545:
			case 4546:
			case 4552:
				return true;
			default:
				return false;
		}
	}

	public static boolean isAmpCyclone5(short hwType)
	{
		switch (hwType)
		{
			case 4496:
			case 4528:
			case 4529:
			case 4530:
			case 4536:
			case 4537:
			case 4544:
			case 4545:
			case 4546:
			case 4552:
			case 4560:
			case 4576:
			case 4672:
			case 4680:
			case 4688:
			case 4696:
				return true;
			default:
				return false;
		}
	}

	public static boolean isAmpNanoTechFpga(short hwType)
	{
		switch (hwType)
		{
			case 4704:
			case 4720:
				return true;
			default:
				return false;
		}
	}

	public static boolean isAmpNanoPlusTechFpga(short hwType)
	{
		switch (hwType)
		{
			case 4736:
			case 4800:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Together with isAmpUsingPCF_CAN this splits the four codes of isAmpNanoTechFpga and
	 * isAmpNanoPlusTechFpga. 4704 and 4736 go here; 4720 and 4800 go there.
	 */
	public static boolean isAmpUsingPCF_Ecat(short hwType)
	{
		switch (hwType)
		{
			case 4704:
			case 4736:
				return true;
			default:
				return false;
		}
	}

	public static boolean isAmpUsingPCF_CAN(short hwType)
	{
		switch (hwType)
		{
			case 4720:
			case 4800:
				return true;
			default:
				return false;
		}
	}

	public static boolean isAmpNanoTechArm(short hwType)
	{
		switch (hwType)
		{
			case 8304:
			case 8320:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Includes codes that isHwTypeSupported rejects, for example 804, 821 and 852.
	 */
	public static boolean isAmpACpowered(short hwType)
	{
		switch (hwType)
		{
			case 518:
			case 519:
			case 526:
			case 784:
			case 788:
			case 800:
			case 804:
			case 816:
			case 817:
			case 820:
			case 821:
			case 832:
			case 836:
			case 849:
			case 852:
			case 4096:
			case 4097:
			case 4104:
			case 4105:
			case 4112:
			case 4120:
			case 4128:
			case 4136:
			case 4272:
			case 4280:
			case 4281:
			case 4282:
			case 4304:
			case 4312:
			case 4464:
			case 4472:
			case 4528:
			case 4529:
			case 4530:
			case 4536:
			case 4537:
			case 4544:
			case 4545:
			case 4546:
			case 4552:
			case 8288:
			case 8400:
				return true;
			default:
				return false;
		}
	}

	/**
	 * A subset of isAmpXenusPlus. isAmpObsoleteXel is in turn a subset of this one (4096 and
	 * 4104).
	 */
	public static boolean isAmpXenusPlusEcat(short hwType)
	{
		switch (hwType)
		{
			case 4096:
			case 4097:
			case 4104:
			case 4105:
				return true;
			default:
				return false;
		}
	}

	public static boolean isAmpObsoleteXel(short hwType)
	{
		switch (hwType)
		{
			case 4096:
			case 4104:
				return true;
			default:
				return false;
		}
	}

	public static boolean isAmpXSL_R(short hwType)
	{
		switch (hwType)
		{
			case 516:
			case 518:
				return true;
			default:
				return false;
		}
	}

	public static boolean isAmpXTL(short hwType)
	{
		switch (hwType)
		{
			case 816:
			case 817:
			case 820:
			case 8288:
			case 9008:
				return true;
			default:
				return false;
		}
	}

	public static boolean isAmpXTL_R(short hwType)
	{
		switch (hwType)
		{
			case 800:
				return true;
			default:
				return false;
		}
	}

	public static boolean isAmpAEP(short hwType)
	{
		switch (hwType)
		{
			case 896:
			case 897:
				return true;
			default:
				return false;
		}
	}

	public static boolean isAmpAMP(short hwType)
	{
		switch (hwType)
		{
			case 912:
			case 913:
			case 914:
				return true;
			default:
				return false;
		}
	}

	/**
	 * This list is independent of the family checks and of getAmpHardwareName. 8192 has a name but
	 * returns false here.
	 */
	public static boolean isHwTypeSupported(short hwType)
	{
		switch (hwType)
		{
			case 0:
			case 1:
			case 2:
			case 256:
			case 512:
			case 513:
			case 514:
			case 515:
			case 516:
			case 517:
			case 518:
			case 519:
			case 520:
			case 521:
			case 522:
			case 523:
			case 524:
			case 526:
			case 527:
			case 528:
			case 529:
			case 530:
			case 531:
			case 576:
			case 577:
			case 578:
			case 579:
			case 768:
			case 784:
			case 788:
			case 800:
			case 816:
			case 817:
			case 820:
			case 832:
			case 848:
			case 849:
			case 864:
			case 880:
			case 896:
			case 897:
			case 912:
			case 913:
			case 914:
			case 928:
			case 929:
			case 932:
			case 933:
			case 945:
			case 960:
			case 976:
			case 992:
			case 1008:
			case 1024:
			case 1028:
			case 1040:
			case 4096:
			case 4097:
			case 4104:
			case 4105:
			case 4112:
			case 4120:
			case 4128:
			case 4136:
			case 4144:
			case 4145:
			case 4160:
			case 4176:
			case 4192:
			case 4208:
			case 4224:
			case 4240:
			case 4256:
			case 4272:
			case 4280:
			case 4281:
			case 4282:
			case 4288:
			case 4296:
			case 4304:
			case 4312:
			case 4320:
			case 4328:
			case 4336:
			case 4352:
			case 4368:
			case 4376:
			case 4384:
			case 4392:
			case 4400:
			case 4432:
			case 4464:
			case 4480:
			case 4496:
			case 4512:
			case 4528:
			case 4529:
			case 4530:
			case 4536:
			case 4537:
			case 4544:
			case 4545:
			case 4546:
			case 4552:
			case 4560:
			case 4576:
			case 4592:
			case 4608:
			case 4640:
			case 4656:
			case 4672:
			case 4680:
			case 4688:
			case 4696:
			case 4704:
			case 4720:
			case 4736:
			case 4800:
			case 8256:
			case 8272:
			case 8288:
			case 8304:
			case 8320:
			case 8336:
			case 8352:
			case 8368:
			case 8384:
			case 8400:
			case 9008:
				return true;
			default:
				return false;
		}
	}
	 
   // Checks whether a drive file made for one hardware type can be loaded as a direct
   // replacement on a drive of another hardware type.
   public static boolean fileAmpIsDirectReplacement(short fileHwType, short thisHardwareType, boolean fileRequiresAnalogEnc, boolean thisAnalogScaleSet)
   {
	   // The relation is not symmetric for every code. Most codes have no entry for their own
	   // type, so a 512 file on a 512 drive returns false. Unlisted file codes fall to default and
	   // return false.
	   switch(fileHwType)
		{
		case 512:
			if (thisHardwareType == 8384)
				return true;
			break;
		case 513:
		case 519:
		case 526:
			if (thisHardwareType != 816 && thisHardwareType != 9008 && thisHardwareType != 820)
				break;
			// This equals !fileRequiresAnalogEnc || thisAnalogScaleSet. A file that needs the
			// analog encoder passes only when this drive has its analog scale set; otherwise the
			// target type alone decides. Example: file 513 on drive 816 with true/false gives
			// false.
			return !fileRequiresAnalogEnc || (fileRequiresAnalogEnc && thisAnalogScaleSet);
		case 515:
		case 523:
			if (thisHardwareType == 928)
				return !fileRequiresAnalogEnc || (fileRequiresAnalogEnc && thisAnalogScaleSet);
			break;
		case 518:
			if (thisHardwareType == 800)
				return true;
			break;
		case 521:
		case 528:
		case 529:
			if (thisHardwareType == 8368)
				return true;
			break;
		case 524:
			if (thisHardwareType == 1008)
				return true;
			break;
		case 784:
			if (thisHardwareType == 788)
				return true;
			break;
		case 788:
			if (thisHardwareType == 784)
				return true;
			break;
		// A 816 file is accepted on 9008 or 820, but not on 816 itself.
		case 816:
			if (thisHardwareType != 9008 && thisHardwareType != 820)
				break;
			return !fileRequiresAnalogEnc || (fileRequiresAnalogEnc && thisAnalogScaleSet);
		// An 820 file on 8400 returns true without the analog check. On any other target it
		// continues into the 9008 test.
		case 820:
			if (thisHardwareType == 8400)
				return true;
			// falls through to the 9008 check
		case 9008:
			// This is reached by 820 and 9008 files, and both accept 816, 9008 and 820, including
			// their own type.
			if (thisHardwareType == 816 || thisHardwareType == 9008 || thisHardwareType == 820)
				return !fileRequiresAnalogEnc || (fileRequiresAnalogEnc && thisAnalogScaleSet);
			break;
		case 848:
			if (thisHardwareType == 849)
				return true;
			break;
		case 849:
			if (thisHardwareType == 848)
				return true;
			break;
		case 896:
			if (thisHardwareType == 897)
				return true;
			break;
		case 897:
			if (thisHardwareType == 896)
				return true;
			break;
		case 913:
			if (thisHardwareType == 914)
				return true;
			break;
		case 914:
			if (thisHardwareType == 913)
				return true;
			break;
		// 928, 932 and 933 accept each other, but each rejects its own type.
		case 928:
			if (thisHardwareType != 932 && thisHardwareType != 933)
				break;
			return true;
		case 932:
			if (thisHardwareType != 928 && thisHardwareType != 933)
				break;
			return true;
		case 933:
			if (thisHardwareType != 928 && thisHardwareType != 932)
				break;
			return true;
		case 1008:
			if (thisHardwareType == 524)
				return true;
			break;
		case 4096:
			if (thisHardwareType == 4097)
				return true;
			break;
		case 4097:
			if (thisHardwareType == 4096)
				return true;
			break;
		case 4104:
			if (thisHardwareType == 4105)
				return true;
			break;
		case 4105:
			if (thisHardwareType == 4104)
				return true;
			break;
		case 4144:
			if (thisHardwareType == 4145)
				return true;
			break;
		// The 4144 entry accepts 4145, but a 4145 file is accepted only on 4512, not back on 4144.
		case 4145:
			if (thisHardwareType == 4512)
				return true;
			break;
		case 4281:
			if (thisHardwareType == 4282)
				return true;
			break;
		// Mirrors the 521/528/529 entry above, so those files and 8368 accept each other.
		case 8368:
			if (thisHardwareType != 521 && thisHardwareType != 529 && thisHardwareType != 528)
				break;
			return true;
		case 8384:
			if (thisHardwareType == 512)
				return true;
			break;
		case 8400:
			if (thisHardwareType == 820)
				return true;
			break;
		default:
			break;
	  }
	  return false;
   }
 
	/**
	 * Several codes share one name (for example 516 and 518 both give "XSL-R"), so the name cannot
	 * be mapped back to a single code. Never returns null.
	 */
	public static String getAmpHardwareName(short hwType)
	{
		switch (hwType)
		{
			case 0:
				return("ASC");
			case 1:
			case 2:
				return("ASP");
			case 256:
				return("JSP");
			case 512:
				return("ACM");
			case 513:
			case 517:
			case 519:
			case 526:
				return("XSL");
			case 514:
			case 515:
			case 522:
			case 523:
			case 527:
				return("ACP");
			case 516:
			case 518:
				return("XSL-R");
			case 520:
			case 524:
			case 1008:
				return("ACK");
			case 521:
			case 529:
				return(HWTYPE_ACCELNET_MICRO_PANEL_STRING);
			case 528:
				return("ACJ-S");
			case 530:
				return("ACK");
			case 531:
				return("ACM");
			case 576:
				return("STM");
			case 577:
			case 578:
				return("STP");
			case 579:
				return("STL");
			case 768:
				return("Two Axis");
			case 784:
			case 788:
				return("XSJ");
			case 800:
				return("XTL-R");
			case 816:
			case 820:
			case 8288:
			case 9008:
				return(HWTYPE_XENUS_XTL_STRING);
			case 817:
				return("XTL UV Pwm");
			case 832:
				return("XSJ-R");
			case 848:
			case 849:
				return("STX");
			case 864:
				return("ACJ-R");
			case 880:
				return("ACK-R");
			case 896:
			case 897:
				return(HWTYPE_ETHERCAT_STRING);
			case 912:
			case 913:
			case 914:
				return("AMP");
			case 928:
			case 932:
			case 933:
				return(HWTYPE_ADP_STRING);
			case 929:
				return("ADP");
			case 945:
				return("3 Axis");
			case 960:
				return("800-1638");
			case 976:
				return(HWTYPE_ADP_R_STRING);
			case 992:
				return("ACM-R");
			case 1024:
				return("CAN IO Module (DSP)");
			case 1028:
				return("CAN IO Module (ARM)");
			case 1040:
				return("EtherCAT IO Module");
			case 4096:
				return(HWTYPE_XEL_OBS_STRING);
			case 4097:
				return(HWTYPE_XEL_STRING);
			case 4104:
				return(HWTYPE_XEL_R_OBS_STRING);
			case 4105:
				return(HWTYPE_XEL_R_STRING);
			case 4112:
				return(HWTYPE_XML_STRING);
			case 4120:
				return(HWTYPE_XML_R_STRING);
			case 4128:
				return(HWTYPE_XPL_STRING);
			case 4136:
				return(HWTYPE_XPL_R_STRING);
			case 4144:
				return(HWTYPE_AEM_OBS_STRING);
			case 4145:
				return(HWTYPE_AEM_STRING);
			case 4160:
				return(HWTYPE_APM_STRING);
			case 4176:
				return(HWTYPE_AE2_STRING);
			case 4192:
				return(HWTYPE_AP2_STRING);
			case 4208:
				return(HWTYPE_SEM_STRING);
			case 4224:
				return(HWTYPE_SPM_STRING);
			case 4240:
				return(HWTYPE_SE2_STRING);
			case 4256:
				return(HWTYPE_SP2_STRING);
			case 4272:
				return(HWTYPE_XE2_STRING);
			case 4280:
				return(HWTYPE_XE2_R_STRING);
			case 4281:
				return(HWTYPE_800_1770_STRING);
			case 4282:
				return(HWTYPE_800_1782_STRING);
			case 4288:
				return(HWTYPE_BE2_STRING);
			case 4296:
				return(HWTYPE_BE2_R_STRING);
			case 4304:
				return(HWTYPE_XP2_STRING);
			case 4312:
				return(HWTYPE_XP2_R_STRING);
			case 4320:
				return(HWTYPE_BP2_STRING);
			case 4328:
				return(HWTYPE_BP2_R_STRING);
			case 4336:
				return(HWTYPE_TE2_STRING);
			case 4352:
				return(HWTYPE_TP2_STRING);
			case 4368:
				return(HWTYPE_BEL_STRING);
			case 4376:
				return(HWTYPE_BEL_R_STRING);
			case 4384:
				return(HWTYPE_BPL_STRING);
			case 4392:
				return(HWTYPE_BPL_R_STRING);
			case 4400:
				return(HWTYPE_TEL_STRING);
			case 4432:
				return(HWTYPE_SP4_STRING);
			case 4464:
				return(HWTYPE_XM2_STRING);
			case 4472:
				return(HWTYPE_XM2_R_STRING);
			case 4480:
				return(HWTYPE_BML_STRING);
			case 4496:
				return(HWTYPE_SE4_STRING);
			case 4512:
				return("801-1827");
			case 4528:
			case 4529:
				return("XEC");
			case 4530:
				return("XEC-E");
			case 4536:
				return("XEC-R");
			case 4537:
				return("XEC-NSK");
			case 4544:
			case 4545:
				return("XPC");
			case 4546:
				return("XPC-E");
			case 4552:
				return("XPC-R");
			case 4560:
				return("ME3");
			case 4576:
				return("MP3");
			case 4592:
				return(HWTYPE_ME4_STRING);
			case 4608:
				return(HWTYPE_MP4_STRING);
			case 4640:
				return("800-1857");
			case 4656:
				return("800-1856");
			case 4672:
				return("GEM");
			case 4680:
				return("GEM-R");
			case 4688:
				return("GPM");
			case 4696:
				return("GPM-R");
			case 4704:
				return("AEV");
			case 4720:
				return("APV");
			case 4736:
				return(HWTYPE_NEP_STRING);
			case 4800:
				return(HWTYPE_NPP_STRING);
			case 8192:
				return(HWTYPE_801_1895_STRING);
			case 8208:
				return(HWTYPE_801_1896_STRING);
			case 8224:
				return(HWTYPE_801_1903_STRING);
			case 8240:
				return(HWTYPE_801_1904_STRING);
			case 8256:
				return(HWTYPE_800_1946_STRING);
			case 8272:
				return(HWTYPE_IES_STRING);
			case 8304:
				return("NPS");
			case 8320:
				return("NES");
			case 8336:
				return(HWTYPE_IEL_STRING);
			case 8352:
				return(HWTYPE_IPL_STRING);
			case 8368:
				return("ACJ");
			case 8384:
				return("ACM");
			case 8400:
				return("XES");
			// Any code without a case, including negative values, gets "Unknown".
			default:
				return("Unknown");
		}
	}

   /**
    * Listing a code here does not remove it from the predicates or from getAmpHardwareName.
    */
   public static final short[] OBSOLETED_HARDWARE_TYPES =     
    {     	
    	514
    };

   public static final short DESIRED_STATE_I_NONE = 0;
}
